package com.tencent.wemeet.websdk.internal

class TmWebPreloadServiceSession(
    private val remote: TmWebPreloadServiceRemote
) {
    /**
     * Forwards to TmWebKitSessionHost, which passes the request to the host binder.
     */
    fun init() {
        TmWebKitSessionHost.initTmWebPreloadService()
    }
}
