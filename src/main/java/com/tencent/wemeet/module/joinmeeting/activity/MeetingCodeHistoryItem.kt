package com.tencent.wemeet.module.joinmeeting.activity

/**
 * One row of the meeting code history drop-down; the masked code is what the row shows.
 */
class MeetingCodeHistoryItem(
    val index: Int,
    val meetingCode: String,
    val subject: String,
    val meetingCodeByMask: String,
)
