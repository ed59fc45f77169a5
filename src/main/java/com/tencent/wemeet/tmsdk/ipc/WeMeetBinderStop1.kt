package com.tencent.wemeet.tmsdk.ipc

/**
 * Holds no state, so every caller can use the companion instance.
 */
internal class WeMeetBinderStop1 : () -> String {
    companion object {
        val instance = WeMeetBinderStop1()
    }

    override fun invoke(): String {
        return "WeMeetBinder stop"
    }
}
