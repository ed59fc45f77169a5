package com.tencent.wemeet.sdk.event

/**
 * Whether the waiting-room tab is shown.
 */
data class MemberWaitingStateChangedEvent(val showWaitingTab: Boolean)
