package com.tencent.wemeet.tmsdk.ipc

/**
 * Fixed text with no state; callers can share the companion instance.
 */
internal class WeMeetBinderInvokeSync2 : () -> String {
    companion object {
        val instance = WeMeetBinderInvokeSync2()
    }

    override fun invoke(): String {
        return "not init!!"
    }
}
