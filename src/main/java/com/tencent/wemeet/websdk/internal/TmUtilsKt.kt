/*
 * Blocking helpers for AIDL calls. Each helper runs the action on the service through
 * BinderHelper.callSafely and then waits on the deferred that the remote callback completes. When
 * callSafely returns null, the deferred is completed at once, with an empty Bundle or with null.
 * The calling thread stays blocked until the deferred completes.
 */
@file:JvmName("TmUtilsKt")

package com.tencent.wemeet.websdk.internal

import android.os.Bundle
import android.os.IInterface
import com.tencent.wemeet.ipc.BinderHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking

internal fun callAidlSafelyBlock(
    service: IInterface,
    deferredResult: CompletableDeferred<Bundle>,
    action: (IInterface, DeferredBundleCallback) -> Unit,
    remoteCallback: DeferredBundleCallback
): Bundle = runBlocking {
    BinderHelper.callSafely(service) {
        action(this, remoteCallback)
    } ?: deferredResult.complete(Bundle())
    deferredResult.await()
}

internal fun callAidlSafelyBlockNull(
    service: IInterface,
    deferredResult: CompletableDeferred<Bundle?>,
    action: (IInterface, NullableDeferredBundleCallback) -> Unit,
    remoteCallback: NullableDeferredBundleCallback
): Bundle? = runBlocking {
    BinderHelper.callSafely(service) {
        action(this, remoteCallback)
    } ?: deferredResult.complete(null)
    deferredResult.await()
}
