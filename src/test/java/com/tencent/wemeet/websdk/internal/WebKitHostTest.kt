/*
 * Tests of the host that the web process calls. Each create call answers with a new web view id
 * one above the last. Calls naming an id the host never handed out are answered with an empty
 * result instead of failing, except release, which throws IllegalStateException.
 */
package com.tencent.wemeet.websdk.internal

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebKitHostTest {

    /** What the web process hears back from the host. */
    private class Answers : TmWebKitCallback.BundleCallbackStub() {
        /**
         * Every answer in arrival order, so index 0 is the first call's reply.
         */
        val bundles = mutableListOf<Bundle?>()
        override fun onResult(bundle: Bundle?) {
            bundles.add(bundle)
        }
    }

    @Test
    fun eachWebViewOfTheWebProcessGetsItsOwnHost() {
        val answers = Answers()
        WebKitHostImpl.createTmWebViewHost(answers)
        WebKitHostImpl.createTmWebViewHost(answers)
        val first = answers.bundles[0]!!.getLong("result")
        val second = answers.bundles[1]!!.getLong("result")
        // Ids come back consecutive, for example 5 then 6; both are released at the end of the
        // test.
        assertEquals(first + 1, second)
        WebKitHostImpl.releaseTmWebViewHost(first)
        WebKitHostImpl.releaseTmWebViewHost(second)
    }

    @Test
    fun callsForAnUnknownWebViewAreAnsweredEmpty() {
        val answers = Answers()
        // Here -1 stands for an id no create call returned. init answers with result 0, and the JS
        // request answers with a bundle that is not null but empty.
        WebKitHostImpl.initTmWebView(-1L, "0:0", answers)
        WebKitHostImpl.handleJsRequest(-1L, "JSCallJavaMgr", "{}", 2, answers)
        assertEquals(0L, answers.bundles[0]!!.getLong("result"))
        assertNotNull(answers.bundles[1])
        assertTrue(answers.bundles[1]!!.isEmpty)
    }

    @Test(expected = IllegalStateException::class)
    fun releasingAnUnknownWebViewFails() {
        WebKitHostImpl.releaseTmWebViewHost(-1L)
    }
}
