/*
 * Wraps calls on AIDL interfaces so that a null proxy, a dead binder or a RemoteException gives
 * null instead of an exception, and logs the failure. The blocking helpers pass the remote side a
 * callback that completes a CompletableDeferred. They link a death recipient and hold the calling
 * thread in runBlocking until either the callback or binder death completes it, then unlink the
 * recipient. The extension variants with On JVM names only forward to the top-level functions.
 */
@file:JvmName("AidlCallHelper")

package com.tencent.wemeet.websdk.internal

import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.RemoteException
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking

fun <T : IInterface, R> crossCall(ii: T?, action: (T) -> R): R? {
    ii ?: return null
    // isBinderAlive is checked first, so an already dead binder is logged and skipped. A binder
    // that dies after this check still shows up as the RemoteException caught below.
    return if (ii.asBinder().isBinderAlive) {
        try {
            action(ii)
        } catch (e: RemoteException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "this = $ii, crossCall failed. \n${e.stackTraceToString()}", null, "unknown_file", "unknown_method", 0)
            null
        }
    } else {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "this = $ii, binder is not alive", null, "unknown_file", "unknown_method", 0)
        null
    }
}

fun <T : IInterface> callAidlSafelyBlock(ii: T?, action: (T, TmWebKitCallback) -> Unit): Bundle {
    val deferred = CompletableDeferred<Bundle>()
    val bundleCallback = DeferredBundleCallback(deferred)
    // Death completes the deferred with an empty Bundle. complete() on an already completed
    // deferred does nothing, so whichever comes first, callback or death, decides the result.
    val recipient = IBinder.DeathRecipient { deferred.complete(Bundle()) }

    return runBlocking {
        // Only wait for the result when the remote call was actually made; remote death ends the wait
        var linked = false
        try {
            // If linkToDeath or action throws RemoteException, crossCall returns null and the
            // function returns an empty Bundle without waiting. Otherwise the wait has no time
            // limit and ends only on the callback or on death.
            crossCall(ii) {
                it.asBinder().linkToDeath(recipient, 0)
                linked = true
                action(it, bundleCallback)
            } ?: return@runBlocking Bundle()
            deferred.await()
        } finally {
            if (linked) ii?.asBinder()?.unlinkToDeath(recipient, 0)
        }
    }
}

fun <T : IInterface> callAidlSafelyBlockNull(ii: T?, action: (T, TmWebKitCallback) -> Unit): Bundle? {
    val deferred = CompletableDeferred<Bundle?>()
    val bundleCallback = NullableDeferredBundleCallback(deferred)
    val recipient = IBinder.DeathRecipient { deferred.complete(null) }

    return runBlocking {
        // Null covers both a call that was not made and a remote result that was null; remote
        // death ends the wait with null too.
        var linked = false
        try {
            crossCall(ii) {
                it.asBinder().linkToDeath(recipient, 0)
                linked = true
                action(it, bundleCallback)
            } ?: return@runBlocking null
            deferred.await()
        } finally {
            if (linked) ii?.asBinder()?.unlinkToDeath(recipient, 0)
        }
    }
}

@JvmName("crossCallOn")
fun <T : IInterface, R> T?.crossCall(action: (T) -> R): R? = crossCall(this, action)

@JvmName("callAidlSafelyBlockOn")
fun <T : IInterface> T?.callAidlSafelyBlock(action: (T, TmWebKitCallback) -> Unit): Bundle = callAidlSafelyBlock(this, action)

@JvmName("callAidlSafelyBlockNullOn")
fun <T : IInterface> T?.callAidlSafelyBlockNull(action: (T, TmWebKitCallback) -> Unit): Bundle? = callAidlSafelyBlockNull(this, action)
