package com.tencent.wemeet.tmsdk.ipc

/**
 * No state, so the single companion instance serves all callers.
 */
internal class WeMeetBinderStart2 : () -> String {
    companion object {
        val instance = WeMeetBinderStart2()
    }

    override fun invoke(): String {
        return "already initialized"
    }
}
