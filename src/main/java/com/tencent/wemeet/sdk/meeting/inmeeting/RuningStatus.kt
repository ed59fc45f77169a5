package com.tencent.wemeet.sdk.meeting.inmeeting

/** Where the in-meeting foreground service stands. */
enum class RuningStatus {
    None,
    Starting,
    Started,
    Stoped,
    Destory,
}
