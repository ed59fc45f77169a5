package com.tencent.wemeet.module.joinmeeting.activity

import com.tencent.wemeet.module.joinmeeting.R
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.widget.MeetingCodeEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The core's "join_meeting" module, which builds the join screen's view model. */
private object JoinMeetingConfig : ModuleRuntime.ModuleConfig {
    override val moduleName = "join_meeting"
    override val routerMapping: RouterMapping = object : RouterMapping() {
        override val SCHEME_MAP: Map<String, RouterTarget> = emptyMap()
    }
    override val viewMapping: ViewMapping = object : ViewMapping() {}
}

private object JoinMeetingRuntime : ModuleRuntime(JoinMeetingConfig)

@RunWith(RobolectricTestRunner::class)
class JoinActivityTest {

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
        initTestApp()
        NativeCore.initModule(JoinMeetingRuntime, "join_meeting")
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    @Test
    fun typedCodeIsSentWithoutSpacesWhenJoinIsTapped() {
        val activity = Robolectric.buildActivity(JoinActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        activity.findViewById<MeetingCodeEditText>(R.id.etMeetingCode).setText("123 456 789")
        val join = activity.findViewById<android.view.View>(R.id.joinButton)
        join.performClick()

        val sent = NativeCore.actions().last()
        assertEquals(501091817, sent.id)
        assertEquals("123456789", (sent.params as Map<*, *>)["meeting_code"])
        assertFalse(join.isEnabled)
    }
}
