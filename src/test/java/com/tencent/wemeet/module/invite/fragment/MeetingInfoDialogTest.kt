package com.tencent.wemeet.module.invite.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragmentTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

// The tree has no runtime of the invite module; the core's one is stood in here.
private object MeetingInfoRuntime : ModuleRuntime(object : ModuleRuntime.ModuleConfig {
    override val moduleName = "invite"
    override val routerMapping: RouterMapping = object : RouterMapping() {
        override val SCHEME_MAP: Map<String, RouterTarget> = emptyMap()
    }
    override val viewMapping: ViewMapping = object : ViewMapping() {}
})

@RunWith(RobolectricTestRunner::class)
class MeetingInfoDialogTest {
    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
        initTestApp()
        NativeCore.initModule(MeetingInfoRuntime, "invite")
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    @Test
    fun theSheetLoadsTheMeetingInfoPageBelowItsTopMargin() {
        val host = Robolectric.buildActivity(BottomSheetFragmentTest.HostActivity::class.java).setup().get()
        val sheet = MeetingInfoDialog().apply { arguments = Bundle().apply { putString("url", "https://example.com/info") } }
        host.supportFragmentManager.beginTransaction().add(sheet, "meeting_info").commitNow()
        ShadowLooper.idleMainLooper()

        val load = NativeCore.actions().last { it.id == 2000 }
        assertEquals(mapOf("url" to "https://example.com/info"), load.params)
        // In portrait the page keeps the margin at its top, none at its side.
        val page = sheet.requireView().findViewById<View>(R.id.infoWebView)
        val lp = page.layoutParams as ViewGroup.MarginLayoutParams
        assertEquals(host.resources.getDimensionPixelOffset(R.dimen.tmsdk_invite_rich_text_meeting_info_margin), lp.topMargin)
        assertEquals(0, lp.leftMargin)
    }
}
