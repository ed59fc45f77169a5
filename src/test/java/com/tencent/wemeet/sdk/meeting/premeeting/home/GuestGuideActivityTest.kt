/*
 * Drives the guest guide screen opened from its home links and checks what it reports to the
 * native core under model type 252. initHomeApp and closeHomeApp bracket each test, and setUp
 * swaps the application view model factory for one built from no-op callbacks. Each test opens a
 * link to get the intent, starts the activity, then sets a prop or passes an extra. It idles the
 * main looper where needed and reads the id and params of the latest type-252 action.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home

import android.os.Looper
import android.view.View
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GuestGuideActivityTest {

    @Before
    fun setUp() {
        initHomeApp()
        // The application view model, as the start builds it.
        BaseModuleConfig.appVm = { StatefulViewModel.createApplicationViewModel(this, { _, _ -> null }, { _, _ -> null }, {}) }
    }

    @After
    fun tearDown() = closeHomeApp()

    @Test
    fun guideLinkOpensTheGuideWhoseJoinButtonTellsTheCore() {
        val intent = openHomeLink("wemeet://page/guide")
        // Checks that the link resolves to this activity before it is built from that intent.
        assertEquals(GuestGuideActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(GuestGuideActivity::class.java, intent).setup().get()
        // Prop 480302 carries the join button's label.
        NativeCore.setProp("app", 252, 480302, "Join a meeting")
        shadowOf(Looper.getMainLooper()).idle()
        val join = activity.findViewById<android.widget.TextView>(R.id.btnJoinMeeting)
        assertEquals("Join a meeting", join.text.toString())
        activity.findViewById<View>(R.id.llJoinMeeting).performClick()
        // last with a type filter skips actions of other types sent after the join tap.
        assertEquals(1200, NativeCore.actions().last { it.type == 252 }.id)
    }

    @Test
    fun weChatSignInWithoutWeChatReportsTheRequestCode() {
        val intent = openHomeLink("wemeet://page/guide")
        Robolectric.buildActivity(GuestGuideActivity::class.java, intent).setup()
        // The core asks for a WeChat sign-in; WeChat isn't installed here, so nobody signs in.
        NativeCore.setProp("app", 252, 480326, null)
        shadowOf(Looper.getMainLooper()).idle()
        val answer = NativeCore.actions().last { it.type == 252 }
        assertEquals(1203, answer.id)
        // The code is stored as a Long in the params map, so 102L is compared and an Int 102 would
        // not be equal.
        assertEquals(102L, (answer.params as Map<*, *>)["error_code"])
    }

    @Test
    fun ssoLinkHandsItsCodeToTheCore() {
        // The auth code rides on the link intent as an extra; no prop is set, so the 1209 report
        // must come from startup alone.
        val intent = openHomeLink("wemeet://auth/sso").putExtra("sso_auth_code", "c-7")
        Robolectric.buildActivity(GuestGuideActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val answer = NativeCore.actions().last { it.type == 252 }
        assertEquals(1209, answer.id)
        assertEquals("c-7", (answer.params as Map<*, *>)["sso_auth_code"])
    }

    @Test
    fun weWorkSignInIsNotRegisteredSoTheCoreGetsTheRequestCode() {
        Robolectric.buildActivity(GuestGuideActivity::class.java, openHomeLink("wemeet://page/guide")).setup()
        NativeCore.setProp("app", 252, 480327, null)
        shadowOf(Looper.getMainLooper()).idle()
        val answer = NativeCore.actions().last { it.type == 252 }
        assertEquals(1205, answer.id)
        // Here params is the bare Long code, not a map as in the other sign-in case.
        assertEquals(102L, answer.params)
    }

    @Test
    fun aCompletedLawfulCheckIsReportedAndClosesTheGuide() {
        val intent = openHomeLink("wemeet://page/guide").putExtra("lawful_type", "guest_join")
        val activity = Robolectric.buildActivity(GuestGuideActivity::class.java, intent).setup().get()
        // No looper idle comes before these checks, so the 1218 report and the finish both happen
        // during setup().
        val answer = NativeCore.actions().last { it.type == 252 }
        assertEquals(1218, answer.id)
        assertEquals("guest_join", (answer.params as Map<*, *>)["lawful_type"])
        assertTrue(activity.isFinishing)
    }
}
