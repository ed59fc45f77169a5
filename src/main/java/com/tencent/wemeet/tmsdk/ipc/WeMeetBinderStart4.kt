package com.tencent.wemeet.tmsdk.ipc

/**
 * Stateless supplier, so the companion instance can be reused everywhere.
 */
internal class WeMeetBinderStart4 : () -> String {
    companion object {
        val instance = WeMeetBinderStart4()
    }

    override fun invoke(): String {
        return "do startup"
    }
}
