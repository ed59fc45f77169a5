package com.tencent.wemeet.module.chat.modules

import android.os.Bundle
import android.os.Looper
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.modularization.RouterFragmentTarget
import com.tencent.wemeet.sdk.appcommon.modularization.SchemeManager
import com.tencent.wemeet.sdk.base.router.FragmentRoute
import com.tencent.wemeet.sdk.meeting.inmeeting.AppRoutesRuntime
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Chat's links over the meeting page: the chat panel and the meeting notice. */
@RunWith(RobolectricTestRunner::class)
class ChatMeetingRouteTest {
    private var meeting: ActivityController<InMeetingActivity>? = null

    @Before
    fun setUp() {
        initHomeApp()
        NativeCore.initModule(AppRoutesRuntime, "app_routes")
        NativeCore.initModule(ChatModuleRuntime, "chat")
    }

    @After
    fun tearDown() {
        meeting?.pause()?.stop()?.destroy()
        closeHomeApp()
    }

    @Test
    fun theNoticeAndChatLinksShowTheirSheetsOverTheMeeting() {
        val intent = openHomeLink("wemeet://page/inmeeting").putExtra("meeting_code", "123456789")
        meeting = Robolectric.buildActivity(InMeetingActivity::class.java, intent).setup()
        val activity = meeting!!.get()
        for ((link, tag) in listOf("wemeet://page/meeting_notice" to "dialog_meeting_notice", "wemeet://page/inmeeting/chat" to "user_chatting_fragment")) {
            val target = SchemeManager.getTarget(link) as RouterFragmentTarget
            assertEquals(InMeetingActivity::class.java, target.parentActivity)
            activity.pushFragmentRoute(FragmentRoute(target, link, Bundle()))
            shadowOf(Looper.getMainLooper()).idle()
            assertNotNull(activity.supportFragmentManager.findFragmentByTag(tag))
        }
    }
}
