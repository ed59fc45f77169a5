package com.tencent.wemeet.sdk.util.log

/**
 * Payload passed to reportFault. The stack is a preformatted trace string.
 */
data class LogFaultEvent(
    val src: String,
    val line: Int,
    val msg: String,
    val stack: String
) {
    // The names the fault's subscriber reads: the message, a throwable made from it, and the
    // preformatted stack, which replaces the throwable's own trace when there is one.
    val message: String get() = msg
    val throwable: Throwable get() = Throwable(msg)
    val isCustomStack: Boolean get() = stack.isNotEmpty()
    val customStack: String get() = stack
}
