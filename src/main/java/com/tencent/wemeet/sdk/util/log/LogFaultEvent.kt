package com.tencent.wemeet.sdk.util.log

/**
 * Payload passed to reportFault. The stack is a preformatted trace string.
 */
data class LogFaultEvent(
    val src: String,
    val line: Int,
    val msg: String,
    val stack: String
)
