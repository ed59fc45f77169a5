package com.tencent.wemeet.tmsdk.ipc

/**
 * Constant message; the companion instance can be shared by all callers.
 */
internal class WeMeetBinderStart3 : () -> String {
    companion object {
        val instance = WeMeetBinderStart3()
    }

    override fun invoke(): String {
        return "not initialized should startup"
    }
}
