/*
 * Supplies a fixed "not init" log message through a reusable shared instance.
 */
package com.tencent.wemeet.tmsdk.ipc

internal class InvokeNotInitLog : () -> String {
    companion object {
        val instance = InvokeNotInitLog()
    }

    override fun invoke(): String {
        return "not init!!"
    }
}
