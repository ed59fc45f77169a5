/*
 * Returns the same text as InvokeNotInitLog, so the two messages cannot be told apart by their
 * wording.
 */
package com.tencent.wemeet.tmsdk.ipc

internal class InvokeSyncNotInitLog : () -> String {
    companion object {
        val instance = InvokeSyncNotInitLog()
    }

    override fun invoke(): String {
        return "not init!!"
    }
}
