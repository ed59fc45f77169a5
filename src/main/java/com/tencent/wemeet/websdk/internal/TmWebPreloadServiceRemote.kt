package com.tencent.wemeet.websdk.internal

class TmWebPreloadServiceRemote(
    private val delegate: TmWebPreloadServiceDelegate
) : TmWebPreloadService {

    /**
     * Construction registers the single preload session, so constructing a second instance throws
     * IllegalStateException.
     */
    private val preloadServiceSession: TmWebPreloadServiceSession =
        TmWebKitSessionHost.createTmWebPreloadServiceSession(this)

    override fun init() {
        preloadServiceSession.init()
    }
}
