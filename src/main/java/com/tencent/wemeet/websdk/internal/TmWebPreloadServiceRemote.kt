package com.tencent.wemeet.websdk.internal

import com.tencent.wemeet.websdk.preload.TmWebPreloadConfig

class TmWebPreloadServiceRemote(
    private val delegate: TmWebPreloadServiceDelegate
) : TmWebPreloadService {

    /**
     * Construction registers the single preload session, so constructing a second instance throws
     * IllegalStateException.
     */
    private val preloadServiceSession: TmWebPreloadServiceSession =
        TmWebKitSessionHost.createTmWebPreloadServiceSession(this)

    /** Once the main process's side is up, this process takes its preload switch and pool size. */
    override fun init() {
        preloadServiceSession.init()
        // An unanswered ask leaves preload off and the pool size as it is.
        val config = preloadServiceSession.getPreloadConfig()
        TmWebPreloadConfig.enabled = config.getBoolean("enabled")
        TmWebPreloadConfig.maxPoolSize = config.getInt("max_pool_size", TmWebPreloadConfig.maxPoolSize)
    }
}
