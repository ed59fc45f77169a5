/*
 * Robolectric tests of the pay browser activity and the WeChat sign-in service it binds to. Each
 * test runs between WebProcessTestHarness.start and stop. The page test launches through
 * openPayPage, which wires the service binder into the shadow application first, then checks the
 * view tree, the actions NativeCore recorded and the toast after a bridge call. The sign-in test
 * binds straight to a created WxLoginService and records, in order, what a registered listener and
 * a requesting listener are told.
 */
package com.tencent.wemeet.components.webcore.activity

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.components.webcore.WebProcessTestHarness
import com.tencent.wemeet.components.webcore.view.PayBrowserView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.auth.aidl.AuthCallback
import com.tencent.wemeet.sdk.auth.aidl.AuthService
import com.tencent.wemeet.sdk.auth.impl.wechat.WxLoginService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PayBrowserActivityTest {
    @Before
    fun setUp() {
        // Runs before every test; tearDown stops the harness after each one, failed or not, so
        // every test starts from the same state.
        WebProcessTestHarness.start()
    }

    @After
    fun tearDown() {
        WebProcessTestHarness.stop()
    }

    /** Opens the pay page as openPayWebView does (url and support_go_back extras), bound to the sign-in service. */
    private fun openPayPage(url: String): PayBrowserActivity {
        val app = RuntimeEnvironment.getApplication()
        val serviceIntent = Intent(app, WxLoginService::class.java).setPackage(app.packageName)
        val login = Robolectric.buildService(WxLoginService::class.java).create().get()
        // Makes bindService calls whose intent matches serviceIntent, package included, deliver
        // this created WxLoginService's binder, so the activity reaches a real service instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(serviceIntent, ComponentName(app, WxLoginService::class.java), login.onBind(serviceIntent))
        val intent = Intent(app, PayBrowserActivity::class.java).putExtra("url", url).putExtra("support_go_back", false)
            .putExtra("com.tencent.meeting.workaround.intent.app.channel", "host")
        val activity = Robolectric.buildActivity(PayBrowserActivity::class.java, intent).setup().get()
        // Runs work posted to the main looper during startup before the test reads any state.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun payPageOpensItsUrlAndStaysUnpaidWithoutWechat() {
        val activity = openPayPage("https://example.com/pay")
        assertTrue(hasPayView(activity.window.decorView))
        // The pay plugin is told the page is up.
        val attached = NativeCore.actions().filter { it.id == 2 }.map { it.params as Map<*, *> }
        assertTrue(attached.any { it["module"] == "PayWebViewPlugin" && it["action"].toString() == "28" })
        // The page asks for WeChat auth: WeChat isn't installed, so no auth type goes to the plugin.
        WebProcessTestHarness.callFromPage(activity, """{"module":"PayWebViewPlugin","method":"RequestWxAuth","param":{"type":"2"},"callId":"1","callback":"onAuth"}""")
        assertEquals(activity.getString(com.tencent.wemeet.sdk.auth.R.string.tmsdk_wechat_not_installed), ShadowToast.getTextOfLatestToast())
        // Passes only when none of the id 2 actions carries action "1", whatever else was
        // recorded.
        assertFalse(NativeCore.actions().filter { it.id == 2 }.any { (it.params as Map<*, *>)["action"].toString() == "1" })
    }

    @Test
    fun wechatSignInAnswersNotSignedInToRequesterAndRegistered() {
        val login = Robolectric.buildService(WxLoginService::class.java).create().get()
        // The !! fails the test at once if the binder yields no interface.
        val service = AuthService.Stub.asInterface(login.onBind(Intent()))!!
        val heard = mutableListOf<String>()
        // Each listener prefixes its entries with its name, so the single shared list shows which
        // listener heard what and in which order.
        fun recorder(name: String) = object : AuthCallback.RawWebViewCreateListener() {
            override fun onAuth() { heard += "$name start" }
            override fun onAuthSuccess(code: String?) { heard += "$name code $code" }
            override fun onAuthError(code: Int, msg: String?) { heard += "$name error $code" }
            override fun onAuthCancel() { heard += "$name cancel" }
            override fun onUnauthorized() { heard += "$name unauthorized" }
        }
        // docs registers first and pay then requests sign-in, yet the expected list puts the
        // requester's error before the registered listener's.
        service.register(recorder("docs"))
        service.requestAuth(recorder("pay"))
        // No answer from WeChat counts as a failed sign-in.
        assertEquals(listOf("pay error -1003", "docs error -1003"), heard)
    }

    /**
     * Depth-first search that stops at the first PayBrowserView; a view that is neither one nor a
     * ViewGroup yields false.
     */
    private fun hasPayView(view: View): Boolean =
        view is PayBrowserView || (view is ViewGroup && (0 until view.childCount).any { hasPayView(view.getChildAt(it)) })
}
