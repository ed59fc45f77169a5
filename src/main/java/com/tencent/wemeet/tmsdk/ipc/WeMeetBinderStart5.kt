package com.tencent.wemeet.tmsdk.ipc

/**
 * Returns fixed text, so one shared companion instance is enough.
 */
internal class WeMeetBinderStart5 : () -> String {
    companion object {
        val instance = WeMeetBinderStart5()
    }

    override fun invoke(): String {
        return "waiting for startup"
    }
}
