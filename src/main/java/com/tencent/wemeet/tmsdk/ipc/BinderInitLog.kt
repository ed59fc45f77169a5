/*
 * Supplies a fixed binder-init log message through a reusable shared instance.
 */
package com.tencent.wemeet.tmsdk.ipc

internal class BinderInitLog : () -> String {
    companion object {
        val instance = BinderInitLog()
    }

    override fun invoke(): String {
        return "WeMeetBinder init"
    }
}
