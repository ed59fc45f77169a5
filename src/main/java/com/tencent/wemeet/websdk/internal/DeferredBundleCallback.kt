/*
 * Completes the deferred with the first Bundle the remote side delivers, so a blocked caller can
 * resume.
 */
package com.tencent.wemeet.websdk.internal

import android.os.Bundle
import kotlinx.coroutines.CompletableDeferred

class DeferredBundleCallback(private val deferred: CompletableDeferred<Bundle>) : TmWebKitCallback.BundleCallbackStub() {
    override fun onResult(bundle: Bundle) {
        deferred.complete(bundle)
    }
}
