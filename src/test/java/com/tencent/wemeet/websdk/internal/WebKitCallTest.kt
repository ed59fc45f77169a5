/*
 * Tests of the helpers that make web kit calls through a callback stub. The blocking call returns
 * the bundle the other side passes to its callback, and a null peer makes each of the three
 * helpers skip the call body. DeferredBundleCallback keeps only its first result, and
 * RemoveCookiesCallback reports a bundle without a result as false.
 */
package com.tencent.wemeet.websdk.internal

import android.os.Bundle
import com.tencent.smtt.sdk.ValueCallback
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebKitCallTest {

    /** The other side of a web kit call, here in process. */
    private class Peer : TmWebKitCallback.BundleCallbackStub() {
        /**
         * The peer's own onResult does nothing; the tests only need an instance as the target of
         * the calls.
         */
        override fun onResult(bundle: Bundle?) {}
    }

    @Test
    fun blockingCallReturnsTheAnswerOfTheOtherSide() {
        // The body answers at once through the callback it is given, with result 7, and the
        // blocking helper returns that bundle.
        val result = callAidlSafelyBlock(Peer()) { _, callback ->
            callback.onResult(Bundle().apply { putLong("result", 7L) })
        }
        assertEquals(7L, result.getLong("result"))
    }

    @Test
    fun noOtherSideMeansNoCallAndNoWait() {
        var called = false
        // With a null peer, callAidlSafelyBlock returns an empty Bundle while the Null variant and
        // crossCall return null. The called flag shows that no body ran.
        val result = callAidlSafelyBlock(null as Peer?) { _, _ -> called = true }
        assertTrue(result.isEmpty)
        assertNull(callAidlSafelyBlockNull(null as Peer?) { _, _ -> called = true })
        assertNull(crossCall(null as Peer?) { called = true })
        assertEquals(false, called)
    }

    @Test
    fun onlyTheFirstAnswerCounts() {
        val deferred = CompletableDeferred<Bundle>()
        val callback = DeferredBundleCallback(deferred)
        // The second onResult comes after the deferred is already complete, so getCompleted still
        // holds first.
        callback.onResult(Bundle().apply { putString("result", "first") })
        callback.onResult(Bundle().apply { putString("result", "second") })
        assertEquals("first", deferred.getCompleted().getString("result"))
    }

    @Test
    fun cookieRemovalWithoutResultIsReportedAsFailed() {
        var removed: Boolean? = null
        // An empty Bundle has no result entry, and the callback must pass false on to the
        // ValueCallback.
        RemoveCookiesCallback(ValueCallback { removed = it }).onResult(Bundle())
        assertEquals(false, removed)
    }
}
