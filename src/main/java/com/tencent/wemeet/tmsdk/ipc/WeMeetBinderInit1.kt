package com.tencent.wemeet.tmsdk.ipc

/**
 * Holds no state, so the one companion instance can be shared by every caller.
 */
internal class WeMeetBinderInit1 : () -> String {
    companion object {
        val instance = WeMeetBinderInit1()
    }

    override fun invoke(): String {
        return "WeMeetBinder init"
    }
}
