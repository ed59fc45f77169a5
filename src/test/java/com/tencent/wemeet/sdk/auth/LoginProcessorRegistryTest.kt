/*
 * Checks the login processors that LoginProcessorRegistry returns for the keys WX, SSO and WW. The
 * callback logs each outcome as a string and keeps the last success param. setUp calls clear on
 * each of the three processors before a test adds its callback. login reports to the callbacks
 * directly, parseResult turns a returned Bundle into cancel, failure or success, and an unknown
 * key throws IllegalArgumentException.
 */
package com.tencent.wemeet.sdk.auth

import android.app.Activity
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.auth.model.AuthCodeParams
import com.tencent.wemeet.sdk.auth.model.AuthParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginProcessorRegistryTest {

    private val events = mutableListOf<String>()
    private var success: AuthParam? = null

    /**
     * Each callback appends one entry, carrying the code for failures and errors, so the order of
     * outcomes can be compared as a list.
     */
    private val recorder = object : AuthCallback<AuthParam> {
        override fun onSuccess(param: AuthParam?) {
            success = param
            events.add("success")
        }
        override fun onCancel() { events.add("cancel") }
        override fun onFailure(errorCode: Int, errorMsg: String) { events.add("failure $errorCode") }
        override fun onStart() { events.add("start") }
        override fun onError(errorCode: Int, messageResId: Int) { events.add("error $errorCode") }
    }

    @Before
    fun setUp() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        LoginProcessorRegistry["WX"].clear()
        LoginProcessorRegistry["SSO"].clear()
        LoginProcessorRegistry["WW"].clear()
    }

    @Test
    fun wechatSignInStopsAtWechatsAnswer() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val wx = LoginProcessorRegistry["WX"]
        wx.addCallback(recorder)

        // WeChat isn't installed here, so nobody gets signed in.
        assertNotEquals(0, wx.login(activity, null))
        assertEquals(listOf("failure -1001"), events)
        assertEquals(null, success)
    }

    @Test
    fun wechatAnswerDecidesTheOutcome() {
        val wx = LoginProcessorRegistry["WX"]
        wx.addCallback(recorder)

        // Four answers in order: errCode ERR_USER_CANCEL gives cancel; errCode -1 with errStr
        // gives failure -1; code plus state gives success with auth code c1 and registry key WX;
        // and a null bundle gives failure -1003.
        wx.parseResult(Bundle().apply { putInt("errCode", BaseResp.ErrCode.ERR_USER_CANCEL) })
        wx.parseResult(Bundle().apply { putInt("errCode", -1); putString("errStr", "denied") })
        wx.parseResult(Bundle().apply { putString("code", "c1"); putString("state", "s") })
        wx.parseResult(null)

        assertEquals(listOf("cancel", "failure -1", "success", "failure -1003"), events)
        assertEquals("c1", (success as AuthCodeParams).authCode())
        assertEquals("WX", success!!.registryKey())
    }

    @Test
    fun ssoNeedsAPageAndReadsItsAnswer() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val sso = LoginProcessorRegistry["SSO"]
        sso.addCallback(recorder)

        // SSO login from an activity returns non-zero with no event logged. Then a bundle with an
        // error entry gives failure -2004, and an empty bundle gives cancel.
        assertNotEquals(0, sso.login(activity, null))
        sso.parseResult(Bundle().apply { putString("error", "expired") })
        sso.parseResult(Bundle())

        assertEquals(listOf("failure -2004", "cancel"), events)
    }

    @Test
    fun weworkSignInGoesToTheWeworkApp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ww = LoginProcessorRegistry["WW"]
        ww.addCallback(recorder)

        // The request goes out after a cancel of any earlier one; no edition here answers it.
        assertEquals(0, ww.login(activity, null))
        assertEquals(listOf("cancel"), events)
        assertEquals(null, success)
    }

    @Test(expected = IllegalArgumentException::class)
    fun unknownWayIsRefused() {
        // QQ is not a key the registry accepts, so the lookup throws.
        LoginProcessorRegistry["QQ"]
    }
}
