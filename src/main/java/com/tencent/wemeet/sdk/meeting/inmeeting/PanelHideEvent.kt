package com.tencent.wemeet.sdk.meeting.inmeeting

/** A panel's full-screen button folded the panel down. */
class PanelHideEvent
