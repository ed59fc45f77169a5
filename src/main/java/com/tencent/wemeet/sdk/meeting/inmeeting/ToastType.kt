package com.tencent.wemeet.sdk.meeting.inmeeting

/**
 * The kind of toast shown for work queued while in picture-in-picture (0 low, 1 mid, 2 high);
 * PIPController picks among the queued works by [priority].
 */
class ToastType(val priority: Int)
