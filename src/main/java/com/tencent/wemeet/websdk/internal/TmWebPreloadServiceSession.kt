package com.tencent.wemeet.websdk.internal

import android.os.Bundle

class TmWebPreloadServiceSession(
    private val remote: TmWebPreloadServiceRemote
) {
    /**
     * Forwards to TmWebKitSessionHost, which passes the request to the host binder.
     */
    fun init() {
        TmWebKitSessionHost.initTmWebPreloadService()
    }

    /** The main process's preload config ("enabled", "max_pool_size"); empty when it can't be asked. */
    fun getPreloadConfig(): Bundle = TmWebKitSessionHost.getTmWebPreloadConfig()
}
