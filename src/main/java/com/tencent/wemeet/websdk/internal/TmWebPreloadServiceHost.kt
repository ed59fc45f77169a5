/*
 * Main-process side of the preload service. Both requests are posted to the main thread before
 * they touch TmWebPreloadServiceLocal, which is built with this object as its delegate.
 */
package com.tencent.wemeet.websdk.internal

import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant

class TmWebPreloadServiceHost : TmWebPreloadServiceDelegate {

    private var initialized = false

    private val preloadServiceLocal = TmWebPreloadServiceLocal(this)

    fun init() {
        MainThreadUtils.runOnMainThread {
            // initialized is read and set only inside the posted block, so repeated init calls run
            // preloadServiceLocal.init() only once.
            if (!initialized) {
                initialized = true
                preloadServiceLocal.init()
            }
        }
    }

    fun getPreloadConfig(callback: (Bundle) -> Unit) {
        MainThreadUtils.runOnMainThread {
            preloadServiceLocal.getPreloadConfig(callback)
        }
    }

    override val processPattern: Int
        get() = 1
}
