package com.tencent.wemeet.sdk.event

/**
 * The top panel of the meeting screen was tapped.
 */
class PanelClickEvent
