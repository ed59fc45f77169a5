package com.tencent.wemeet.tmsdk.ipc

/**
 * Fixed text with no state, so the companion instance can be reused freely.
 */
internal class WeMeetBinderInvoke5 : () -> String {
    companion object {
        val instance = WeMeetBinderInvoke5()
    }

    override fun invoke(): String {
        return "not init!!"
    }
}
