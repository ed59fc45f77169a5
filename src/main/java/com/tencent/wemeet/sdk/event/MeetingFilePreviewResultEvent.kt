package com.tencent.wemeet.sdk.event

/**
 * A result code of the file preview (100 stopped, 101 failed, 102 file saved at filePath).
 */
data class MeetingFilePreviewResultEvent(val code: Int, val filePath: String = "") {
    val resultCode: Int
        get() = code

    val eventType: Int
        get() = code
}
