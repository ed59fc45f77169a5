package com.tencent.wemeet.sdk.event

/**
 * Opens the waiting room list.
 */
data class OpenWaitingRoomEvent(val needSectionHeader: Boolean)
