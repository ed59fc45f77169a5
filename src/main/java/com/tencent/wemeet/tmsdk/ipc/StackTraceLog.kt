/*
 * Logs an exception's full stack trace, including its causes, formatted only when invoked.
 */
package com.tencent.wemeet.tmsdk.ipc

internal class StackTraceLog(
    val exception: Exception
) : () -> String {
    override fun invoke(): String {
        return exception.stackTraceToString()
    }
}
