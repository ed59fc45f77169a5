/*
 * Supplies a fixed startup log message through a reusable shared instance.
 */
package com.tencent.wemeet.tmsdk.ipc

internal class DoStartupLog : () -> String {
    companion object {
        val instance = DoStartupLog()
    }

    override fun invoke(): String {
        return "do startup"
    }
}
