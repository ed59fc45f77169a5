/*
 * Works like the non-null callback, but passes a null Bundle through and completes the waiter with
 * null.
 */
package com.tencent.wemeet.websdk.internal

import android.os.Bundle
import kotlinx.coroutines.CompletableDeferred

class NullableDeferredBundleCallback(private val deferred: CompletableDeferred<Bundle?>) : TmWebKitCallback.BundleCallbackStub() {
    override fun onResult(bundle: Bundle?) {
        deferred.complete(bundle)
    }
}
