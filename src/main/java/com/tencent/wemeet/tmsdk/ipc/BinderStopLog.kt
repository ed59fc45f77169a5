/*
 * Supplies a fixed binder-stop log message through a reusable shared instance.
 */
package com.tencent.wemeet.tmsdk.ipc

internal class BinderStopLog : () -> String {
    companion object {
        val instance = BinderStopLog()
    }

    override fun invoke(): String {
        return "WeMeetBinder stop"
    }
}
