/*
 * Supplies a fixed "should startup" log message through a reusable shared instance.
 */
package com.tencent.wemeet.tmsdk.ipc

internal class NotInitializedLog : () -> String {
    companion object {
        val instance = NotInitializedLog()
    }

    override fun invoke(): String {
        return "not initialized should startup"
    }
}
