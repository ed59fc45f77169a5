package com.tencent.wemeet.sdk.meeting.inmeeting

/** Asks the in-meeting toolbar icons to close the sheets they opened. */
class DismissDialogEvent
