/*
 * Supplies a fixed "waiting for startup" log message through a reusable shared instance.
 */
package com.tencent.wemeet.tmsdk.ipc

internal class WaitingForStartupLog : () -> String {
    companion object {
        val instance = WaitingForStartupLog()
    }

    override fun invoke(): String {
        return "waiting for startup"
    }
}
