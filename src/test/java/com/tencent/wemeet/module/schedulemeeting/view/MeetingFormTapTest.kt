package com.tencent.wemeet.module.schedulemeeting.view

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import com.garvevan.MainApplication
import com.garvevan.TencentMeetingManager
import com.garvevan.TencentMeetingManagerTest.settle
import com.tencent.wemeet.module.record.view.AutoRecordScheduleSettingView
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.activity.MeetingDetailInfoActivity
import com.tencent.wemeet.module.schedulemeeting.activity.ScheduleActivity
import com.tencent.wemeet.module.settings.view.AnonymousMeetingScheduleSettingView
import com.tencent.wemeet.module.settings.view.MultiDeviceJoinScheduleSettingView
import com.tencent.wemeet.module.settings.view.QuestionnaireScheduleSettingView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.reference.GlobalViewRefTable
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.launch.initLaunchTheme
import com.tencent.wemeet.sdk.modules.apart
import com.tencent.wemeet.sdk.modules.contrastOn
import com.tencent.wemeet.sdk.modules.dragFinger
import com.tencent.wemeet.sdk.modules.groundOf
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import com.tencent.wemeet.tmsdk.TMSDK
import com.tencent.wemeet.uikit.widget.table.WMSettingItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** The meeting details and the schedule form as the SDK opens them, used by a finger. */
@RunWith(RobolectricTestRunner::class)
class MeetingFormTapTest {
    private val module = "schedule_meeting"
    private val details = 592849199
    private val form = 243295470
    private val stateful = 16842752

    @Before
    fun setUp() {
        initTestApp()
        AppCommonStates.appCommonLoaded = true
        // As the app's start sets up the theme.
        initLaunchTheme()
        val app = RuntimeEnvironment.getApplication() as MainApplication
        (app.reactNativeHost.getNativeModule("TencentMeetingManager") as TencentMeetingManager)
            .initMeeting("host-app", "sdk-id", "sdk-token", "", "en-us")
        settle { TMSDK.isInitialized() }
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    private fun started(): Intent {
        val app = RuntimeEnvironment.getApplication()
        settle { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    private fun <T : Activity> build(cls: Class<T>, intent: Intent): T {
        assertEquals(cls.name, intent.component?.className)
        System.setProperty("robolectric.createActivityContexts", "true")
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        // Taps are throttled to one a second from the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    private fun count(type: Int, id: Int) = NativeCore.actions().count { it.module == module && it.type == type && it.id == id }

    /** The details of meeting 42, answered by the core as it answers the page's query. */
    private fun openDetails(): MeetingDetailInfoActivity {
        TMSDK.getPreMeetingService().showMeetingDetailView("42", "")
        val activity = build(MeetingDetailInfoActivity::class.java, started())
        NativeCore.setProp(module, details, stateful, mapOf("state" to 2, "data" to mapOf("action" to 153876684, "meeting_item" to mapOf(
            "subject" to "Weekly sync", "formatted_meeting_code" to "123 456 789", "state" to 0, "meeting_type" to 0,
            "state_text" to "Not started", "creator_nickname" to "Ann", "meeting_creator_avatar_info" to mapOf("nickname" to "Ann"),
            "join_and_invite_button_enabled" to true, "share_button_enable" to true
        ))))
        return activity
    }

    @Test
    fun detailsJoinShareAndMoreTakeATap() {
        val activity = openDetails()
        val before = listOf(754566787, 486975057, 206662126).map { count(details, it) }
        tapThroughWindow(activity.findViewById(R.id.btnJoin))
        // The share icon beside the more icon: the meeting goes to the core to be shared.
        tapThroughWindow(activity.findViewById(R.id.tvRight))
        tapThroughWindow(activity.findViewById(R.id.ivRight))
        assertEquals(before.map { it + 1 }, listOf(754566787, 486975057, 206662126).map { count(details, it) })
    }

    @Test
    fun newMeetingDoneSchedulesIt() {
        TMSDK.getPreMeetingService().showScheduleMeetingView(0)
        val activity = build(ScheduleActivity::class.java, started())
        val before = count(form, 954411671)
        tapThroughWindow(activity.findViewById(R.id.tvRight))
        assertEquals(before + 1, count(form, 954411671))
    }

    @Test
    fun modifyDoneFromTheDetailsSendsTheChange() {
        val details = openDetails()
        // The core asks the page to open the form for a change (the more sheet's modify entry).
        NativeCore.setProp(module, this.details, 260408, true)
        val activity = build(ScheduleActivity::class.java, shadowOf(details).nextStartedActivity)
        val before = count(form, 954411671)
        tapThroughWindow(activity.findViewById(R.id.tvRight))
        // The changed meeting goes to the core, the form filled in from the meeting's own item.
        assertEquals(before + 1, count(form, 954411671))
        assertEquals("Weekly sync", (NativeCore.actions().last { it.type == form && it.id == 954411671 }.params as Map<*, *>)["subject"])
    }

    /** The scheduled private meeting's card lists its join and WeChat invite buttons one under another under the card, each taking its tap. */
    @Test
    fun privateMeetingCardsJoinAndInviteLieApartAndTakeATap() {
        TMSDK.getPreMeetingService().showScheduleMeetingView(0)
        val activity = build(ScheduleActivity::class.java, started())
        val item = mapOf(
            "subject" to "Weekly sync", "formatted_meeting_code" to "123 456 789", "state" to 0, "meeting_type" to 0,
            "state_text" to "Not started", "creator_nickname" to "Ann", "meeting_creator_avatar_info" to mapOf("nickname" to "Ann")
        )
        NativeCore.setProp(module, form, 560753, mapOf("meeting_item" to item))
        // The card's view model answers the card's query with the meeting.
        NativeCore.setProp(module, details, stateful, mapOf("state" to 2, "data" to mapOf("action" to 153876684, "meeting_item" to item)))
        NativeCore.setProp(module, details, 260413, mapOf("text_join_meeting" to "Join", "text_button_invite_wechat" to "Invite WeChat friends"))
        shadowOf(Looper.getMainLooper()).idle()
        val card = activity.findViewById<WeChatPrivateMeetView>(R.id.wechatPrivateMeetingInfoView).binding
        assertEquals("Weekly sync", card.layoutWeChatPrivateMeet.tvPreWeChatPrivateMeetTheme.text.toString())
        assertTrue(card.layoutWeChatPrivateMeet.root.bottom <= card.btnQuickMeetingJoin.top)
        assertTrue(card.btnQuickMeetingJoin.bottom <= card.rlInviteWeChatFriends.top)
        // A finger drags the page up to bring the buttons under the card into the window.
        dragFinger(activity.mViewSchedule.binding.svContent, 350f, 50f)
        val before = listOf(754566787, 486975057).map { count(details, it) }
        tapThroughWindow(card.btnQuickMeetingJoin)
        tapThroughWindow(card.rlInviteWeChatFriends)
        assertEquals(before.map { it + 1 }, listOf(754566787, 486975057).map { count(details, it) })
    }

    /** A meeting the core shows as a card (card_view_mode): the private meeting's card takes the details' place in the page, its join taking a tap. */
    @Test
    fun cardViewMeetingShowsItsCardInTheDetailsPlace() {
        TMSDK.getPreMeetingService().showMeetingDetailView("42", "")
        val activity = build(MeetingDetailInfoActivity::class.java, started())
        NativeCore.setProp(module, details, stateful, mapOf("state" to 2, "data" to mapOf("action" to 153876684, "meeting_item" to mapOf(
            "subject" to "Weekly sync", "formatted_meeting_code" to "123 456 789", "state" to 0, "meeting_type" to 0,
            "state_text" to "Not started", "creator_nickname" to "Ann", "meeting_creator_avatar_info" to mapOf("nickname" to "Ann"),
            "card_view_mode" to true, "join_and_invite_button_enabled" to true
        ))))
        NativeCore.setProp(module, details, 260413, mapOf("text_join_meeting" to "Join", "text_button_invite_wechat" to "Invite WeChat friends"))
        shadowOf(Looper.getMainLooper()).idle()
        val card = activity.findViewById<WeChatPrivateMeetView>(R.id.wechatPrivateMeetingInfoView)
        assertEquals(card, activity.findViewById<androidx.core.widget.NestedScrollView>(R.id.scrollView).getChildAt(0))
        assertEquals("Weekly sync", card.binding.layoutWeChatPrivateMeet.tvPreWeChatPrivateMeetTheme.text.toString())
        // A finger drags the page up to bring the join button under the card into the window.
        dragFinger(activity.findViewById(R.id.scrollView), 350f, 50f)
        val before = count(details, 754566787)
        tapThroughWindow(card.binding.btnQuickMeetingJoin)
        assertEquals(before + 1, count(details, 754566787))
    }

    /** The form scrolls between the header and, in the private-meeting steps, the Next button, which schedules the meeting. */
    @Test
    fun formLiesBetweenTheHeaderAndNext() {
        TMSDK.getPreMeetingService().showScheduleMeetingView(0)
        val activity = build(ScheduleActivity::class.java, started())
        val form = activity.mViewSchedule.binding
        assertEquals(form.headerView.bottom, form.svContent.top)
        NativeCore.setProp(module, this.form, 560750, mapOf("visible" to true, "fill_in_text" to "Fill in", "send_invite_text" to "Invite"))
        NativeCore.setProp(module, this.form, 560754, "Next")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(form.headerView.bottom, form.scheduleStepView.top)
        assertEquals(form.scheduleStepView.bottom, form.svContent.top)
        assertEquals(form.svContent.bottom, form.buttonNext.top)
        val before = count(this.form, 954411671)
        tapThroughWindow(form.buttonNext)
        assertEquals(before + 1, count(this.form, 954411671))
    }

    /**
     * The form's more settings hold the questionnaire, multi-device, anonymous and auto-record
     * switches in their stubs; each switch lies at its row's end and its tap sends its change to
     * its model.
     */
    @Test
    fun theMoreSettingsSwitchesShowInTheirSlotsAndSendTheirChanges() {
        TMSDK.getPreMeetingService().showScheduleMeetingView(0)
        val activity = build(ScheduleActivity::class.java, started())
        val form = activity.mViewSchedule.binding
        val more = form.scheduleMoreContainer
        val slots = listOf(R.id.stubQuestionnaire, R.id.clMultidevice, R.id.stubAnonymousMeeting, R.id.stubAutoRecord).map { more.indexOfChild(more.findViewById(it)) }
        // The core lists the form's contributions in the order of its slots (ScheduleRefactorView's
        // stubIds). The tree lacks the views of the meeting-room, waiting-room, meeting-setting,
        // invite and watermark slots, so the core's cloud-record row stands in each of those places.
        val filler = "record" to "extension:record.cloud_record_schedule_setting"
        listOf("schedule_meeting" to "extension:app.schedule_meeting.promotion_card", filler, filler,
            "settings" to "extension:setting.questionnaire_schedule_setting", filler, filler, filler,
            "member" to "extension:member.host_key_schedule_setting", filler,
            "settings" to "extension:setting.multi_device_join_schedule_setting",
            "settings" to "extension:setting.anonymous_meeting_schedule_setting", filler,
            "record" to "extension:record.auto_record_schedule_setting")
            .forEach { (owner, extension) ->
                NativeCore.placeExtension(owner, module, this.form, extension, GlobalViewRefTable.getRef(activity.mViewSchedule), false)
                shadowOf(Looper.getMainLooper()).idle()
            }
        NativeCore.setProp("settings", 468290336, 102100, mapOf("text_questionnaire_required" to "Questionnaire required",
            "is_questionnaire_required" to false, "text_questionnaire_required_tips" to "Members fill it in to join"))
        NativeCore.setProp("settings", 1144638400, 959898, mapOf("MultiDeviceJoinScheduleSettingUiDataFields_kStringText" to "Join on several devices",
            "MultiDeviceJoinScheduleSettingUiDataFields_kBooleanIsOn" to true))
        NativeCore.setProp("settings", 783978020, 0, mapOf("text_anonymous_meeting" to "Anonymous meeting",
            "is_anonymous" to false, "anonymous_meeting_hint_tips" to "Names stay hidden"))
        NativeCore.setProp("record", 25867059, 619644462, mapOf("auto_record_style" to 0, "auto_record_show" to true,
            "auto_record_text" to "Auto record", "auto_record_tips_text" to "Records from the start", "auto_record_tips_show" to true,
            "auto_record_check" to false, "auto_record_enable" to true))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Each row took its stub's place.
        val rows = listOf(
            Triple(more.getChildAt(slots[0]) as QuestionnaireScheduleSettingView, "Questionnaire required", 468290336 to 1131300722),
            Triple(more.getChildAt(slots[1]) as MultiDeviceJoinScheduleSettingView, "Join on several devices", 1144638400 to 1131300723),
            Triple(more.getChildAt(slots[2]) as AnonymousMeetingScheduleSettingView, "Anonymous meeting", 783978020 to 1131300721))
        // More settings opens them, one under another.
        bringIntoWindow(form.wmAbMore, form.svContent)
        tapThroughWindow(form.wmAbMore)
        rows.zipWithNext().forEach { (a, b) -> assertTrue(a.first.bottom <= b.first.top) }
        rows.forEach { (row, title, sends) ->
            assertEquals(title, row.tableTitleText.toString())
            bringIntoWindow(row.switch, form.svContent)
            // The switch lies at its row's end.
            val line = row.switch.parent as android.view.View
            assertEquals(line.width - line.paddingEnd, row.switch.right)
            val on = row.isSwitchOn
            tapThroughWindow(row.switch)
            val sent = NativeCore.actions().last { it.module == "settings" && it.type == sends.first }
            assertEquals(sends.second, sent.id)
            assertEquals(!on, sent.params)
        }
        // The auto-record row lies whole across the form, its info button beside its title and
        // its switch at its end; the switch's tap sends its change to the record model.
        val auto = more.getChildAt(slots[3]) as AutoRecordScheduleSettingView
        val row = auto.findViewById<WMSettingItem>(com.tencent.wemeet.module.record.R.id.clAutoReocrdSwitch)
        bringIntoWindow(row.switch, form.svContent)
        assertEquals(listOf(more.width, more.width), listOf(auto.width, row.width))
        assertEquals("Auto record", row.tableTitleText.toString())
        assertTrue(row.infoButton.isShown)
        assertEquals(row.findViewById<android.view.View>(com.tencent.wemeet.uikit.R.id.tvContentTitle).right, row.infoButton.left)
        val line = row.switch.parent as android.view.View
        assertEquals(line.width - line.paddingEnd, row.switch.right)
        tapThroughWindow(row.switch)
        val sent = NativeCore.actions().last { it.module == "record" && it.type == 25867059 }
        assertEquals(619644462, sent.id)
        assertEquals(true, (sent.params as Map<*, *>)["auto_record_check"])
    }

    /**
     * A finger drags the page up, a step at a time, until the view lies whole in the window. It
     * rests before it lifts, so the page doesn't fling on: Robolectric draws no frames to run a
     * fling out, and the next tap would only stop it.
     */
    private fun bringIntoWindow(view: android.view.View, page: android.view.View) {
        fun top() = IntArray(2).also { view.getLocationInWindow(it) }[1]
        repeat(10) {
            if (top() + view.height > view.rootView.height) {
                val t = SystemClock.uptimeMillis()
                fun touch(action: Int, after: Long, y: Float) = page.dispatchTouchEvent(MotionEvent.obtain(t, t + after, action, 100f, y, 0))
                touch(MotionEvent.ACTION_DOWN, 0, 350f)
                for (i in 1..10) touch(MotionEvent.ACTION_MOVE, i * 10L, 350f - i * 20)
                touch(MotionEvent.ACTION_MOVE, 300, 150f)
                touch(MotionEvent.ACTION_MOVE, 400, 150f)
                touch(MotionEvent.ACTION_UP, 500, 150f)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            }
        }
    }

    /** The private-meeting steps of the schedule page that the SDK opens, as the core shows them and moves them on. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun secondStepMarksTheFirstCompletedAndNumbersTheSecond() {
        TMSDK.getPreMeetingService().showScheduleMeetingView(0)
        val activity = build(ScheduleActivity::class.java, started())
        NativeCore.setProp(module, form, 560750, mapOf("visible" to true, "fill_in_text" to "Fill in", "send_invite_text" to "Invite"))
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.findViewById<ScheduleStepsView>(R.id.scheduleStepView)
        val first = view.findViewById<TextView>(R.id.iconStepOne)
        val second = view.findViewById<TextView>(R.id.iconStepTwo)
        assertEquals("1", first.text.toString())
        assertEquals("2", second.text.toString())
        // The step not yet reached reads on white, its words apart from the active step's.
        val ink = { id: Int -> Bitmap.createBitmap(intArrayOf(view.findViewById<TextView>(id).currentTextColor), 1, 1, Bitmap.Config.ARGB_8888) }
        val white = Bitmap.createBitmap(intArrayOf(Color.WHITE), 1, 1, Bitmap.Config.ARGB_8888)
        val notReached = ink(R.id.descStepTwo)
        assertTrue(contrastOn(white, view.findViewById(R.id.descStepTwo)) >= 4.5)
        assertTrue(apart(notReached, ink(R.id.descStepOne)) > 30)
        // Each icon's number reads on its ground, the active one's apart from the one not yet reached.
        val active = groundOf(first)
        val waiting = groundOf(second)
        assertTrue(contrastOn(active, first) >= 4.5)
        assertTrue(contrastOn(waiting, second) >= 4.5)
        assertTrue(apart(active, waiting) > 30)

        NativeCore.setProp(module, form, 560753, mapOf("meeting_item" to mapOf(
            "subject" to "Weekly sync", "formatted_meeting_code" to "123 456 789", "state" to 0, "meeting_type" to 0,
            "state_text" to "Not started", "creator_nickname" to "Ann", "meeting_creator_avatar_info" to mapOf("nickname" to "Ann"))))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", first.text.toString())
        assertTrue(first.isSelected)
        assertTrue(second.isActivated)
        assertEquals("Invite", view.findViewById<TextView>(R.id.descStepTwo).text.toString())
        // ...and apart from the completed step's.
        assertTrue(apart(notReached, ink(R.id.descStepOne)) > 30)
        // The completed step's icon shows, apart from the active and the waiting one.
        assertTrue(first.width > 0 && first.height > 0)
        val done = groundOf(first)
        assertTrue(contrastOn(groundOf(second), second) >= 4.5)
        assertTrue(apart(done, active) > 30)
        assertTrue(apart(done, waiting) > 30)
        assertEquals(0.0, apart(groundOf(second), active), 0.0)
    }
}
