/*
 * Tests the network proxy page in Robolectric by feeding native properties for the "settings"
 * module and checking views and sent actions. Each test first opens the page and pushes a full
 * label map. Later properties then drive the open-proxy button's style and enabled state, the host
 * input's filtering, and the protocol row's text. setUp and tearDown set and clear the same shared
 * flags as the other settings tests.
 */
package com.tencent.wemeet.module.settings.activity

import com.tencent.wemeet.module.settings.modules.SettingsModuleRuntime
import android.view.View
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.view.ProxyInputView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.uikit.btn.WmLoadingButton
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
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NetworkProxyActivityTest {
    /**
     * Type key of the proxy page's view model, shared by all setProp calls here.
     */
    private val type = 472312504

    @Before
    fun setUp() {
        initTestApp()
        System.setProperty("robolectric.createActivityContexts", "true")
        NativeCore.initModule(SettingsModuleRuntime, "settings")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    private fun open(): NetworkProxyActivity {
        val activity = Robolectric.buildActivity(NetworkProxyActivity::class.java).setup().get()
        // Supplies every title and placeholder key the page reads, plus two protocol entries
        // (index 0 "HTTP", index 1 "SOCKS5") and one status entry.
        NativeCore.setProp("settings", type, 758726551, mapOf(
            "title" to "Proxy", "ip_address_title" to "Host", "ip_address_placeholder" to "",
            "port_title" to "Port", "port_placeholder" to "", "username_title" to "User",
            "username_placeholder" to "", "password_title" to "Password", "password_placeholder" to "",
            "scope" to "Scope", "type_title" to "Type", "setting_mode_text" to "Mode",
            "scope_smart_tips_mobile" to "", "scope_all" to "All", "scope_smart" to "Smart",
            "type_list" to listOf(mapOf("type_desc" to "HTTP"), mapOf("type_desc" to "SOCKS5")),
            "status_list" to listOf(mapOf("desc" to "off"))
        ))
        // Lets the label update settle before a test inspects the page.
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun openProxyButtonFollowsTheCoreAndSendsItsAction() {
        val activity = open()
        val button = activity.findViewById<WmLoadingButton>(R.id.openProxyBtn)

        // Not choosable and not loading: a red, disabled button; the rows refuse taps.
        NativeCore.setProp("settings", type, 258516197, mapOf("enable" to false, "loading" to false, "can_choose" to false, "title" to "Close proxy"))
        ShadowLooper.idleMainLooper()
        // With enable, loading and can_choose all false, the button should take the Red style and
        // be disabled.
        assertEquals(WmLoadingButton.Companion.Style.Red, button.style)
        assertFalse(button.isEnabled)
        // can_choose false also disables the proxy type row, not just the button.
        assertFalse(activity.findViewById<View>(R.id.layoutProxyType).isEnabled)

        // Setting enable and can_choose to true switches the same button to Blue, so one property
        // drives both states.
        NativeCore.setProp("settings", type, 258516197, mapOf("enable" to true, "loading" to false, "can_choose" to true, "title" to "Open proxy"))
        ShadowLooper.idleMainLooper()
        assertEquals(WmLoadingButton.Companion.Style.Blue, button.style)
        button.performClick()
        // Only checks that the click sent this action at least once; its params are not checked.
        assertTrue(NativeCore.actions().any { it.module == "settings" && it.id == 462757099 })
    }

    @Test
    fun typedHostIsSentAndKeepsOnlyAddressCharacters() {
        val activity = open()
        val host = activity.findViewById<ProxyInputView>(R.id.proxyInputIp)
        host.contentEditText.setText("10.a0.0.1")
        assertEquals("10.0.0.1", host.content)
        val sent = NativeCore.actions().last { it.module == "settings" && it.id == 982243011 }
        // The map is compared by its toString. The test therefore also relies on key order:
        // change_from 0 first, then the filtered content.
        assertEquals("{change_from=0, content=10.0.0.1}", sent.params.toString())
    }

    @Test
    fun protocolTitleFollowsTheSelectedIndex() {
        val activity = open()
        // Index 1 picks the second type_list entry, so the row should read "SOCKS5".
        NativeCore.setProp("settings", type, 487631452, 1)
        ShadowLooper.idleMainLooper()
        val row = activity.findViewById<View>(R.id.layoutProxyProtocolType)
        assertEquals("SOCKS5", row.findViewById<android.widget.TextView>(R.id.valueText).text.toString())
    }
}
