package com.tencent.wemeet.sdk.appcommon.remote

/**
 * Sets up the web process once its link to the main process is first up (see WebClient.onConnected).
 */
interface WebProcessInitializer {
    @Throws(InterruptedException::class)
    fun initWeb()
}
