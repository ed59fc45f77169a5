/*
 * Tests the rooms cast-code page: opening it with a rooms_code extra, the query it sends to the
 * core, the loading state that blocks a keyboard submit, and the route from its link through the
 * router to the activity and its guide sheet. setUp turns on activity contexts, attaches the
 * application, marks app common loaded, then prepares the test app and registers the screen share
 * module; tearDown clears the property and the flag. Queries come from NativeCore's recorded
 * actions, counted before each step so earlier ones are left out.
 */
package com.tencent.wemeet.module.screenshare.activity

import android.content.Intent
import android.os.Looper
import android.view.inputmethod.EditorInfo
import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.screenshare.modules.ScreenShareModuleRuntime
import com.tencent.wemeet.module.screenshare.view.RoomsCastGuideDialog
import com.tencent.wemeet.module.screenshare.view.RoomsMeetingSettingView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.modularization.RouterFragmentTarget
import com.tencent.wemeet.sdk.appcommon.modularization.SchemeManager
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.router.FragmentRoute
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rooms cast-code page. */
@RunWith(RobolectricTestRunner::class)
class RoomsMeetingSettingActivityTest {
    /**
     * View-model type of the page; both props and recorded actions are matched against it.
     */
    private val type = 1116812768

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
        initTestApp()
        NativeCore.initModule(ScreenShareModuleRuntime, "screen_share")
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /**
     * Starts the activity with the code in its intent, drains the main looper so posted setup work
     * runs, and returns the page's setting view.
     */
    private fun open(code: String): RoomsMeetingSettingView {
        val intent = Intent(RuntimeEnvironment.getApplication(), RoomsMeetingSettingActivity::class.java).putExtra("rooms_code", code)
        val activity = Robolectric.buildActivity(RoomsMeetingSettingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.findViewById(R.id.roomsMeetingSettingView)
    }

    /**
     * Recorded query actions: the screen_share module, this page's type and action id 247972.
     */
    private fun queries() = NativeCore.actions().filter { it.module == "screen_share" && it.type == type && it.id == 247972 }

    @Test
    fun roomsCodeFromTheLinkIsFilledInAndQueried() {
        val before = queries().size
        val view = open("12 34 56")
        assertEquals("12 34 56", view.getBinding().etMeetingCode.text.toString())
        // Opening sends exactly one query. The field keeps the spaces as given, while the sent
        // code drops them, so "12 34 56" becomes "123456", and the input mode is 1 as a Long.
        val sent = queries().drop(before).single().params as Map<*, *>
        assertEquals("123456", sent["InputRoomsCodeQueryCastMeetingFields_kStringRoomsCode"])
        assertEquals(1L, sent["InputRoomsCodeQueryCastMeetingFields_kIntegerRoomsCodeInputMode"])
    }

    @Test
    fun whileLoadingTheKeyboardsDoneSendsNoQuery() {
        val view = open("")
        // Prop 447514 sets the loading status to true, which must disable the join button.
        NativeCore.setProp("screen_share", type, 447514, mapOf("InputRoomsCodeInputRoomsLoadingStatusChangeFields_kBooleanLoadingStatus" to true))
        assertFalse(view.getBinding().btnRoomsMeetingJoin.isEnabled)
        val before = queries().size
        view.getBinding().etMeetingCode.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(before, queries().size)
    }

    @Test
    fun theRoomsLinkOpensThePageAndItsGuideLinkShowsTheGuideSheetOverIt() {
        // Only this test needs the SDK context and the router, which setUp leaves out.
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        WeMeetRouterNavigator.init()
        NativeCore.openLink("wemeet://page/rooms_meeting_setting")
        shadowOf(Looper.getMainLooper()).idle()
        // Opening the link only starts an intent. The test checks that it names this activity and
        // that the package manager resolves it, then builds the activity from it.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(RoomsMeetingSettingActivity::class.java.name, intent.component?.className)
        assertNotNull(RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0))
        val activity = Robolectric.buildActivity(RoomsMeetingSettingActivity::class.java, intent).setup().get()
        // The guide link's target is the sheet over this page, which shows it for the link.
        val link = "wemeet://page/rooms_function_guide"
        // Routes the guide link's fragment target through the page, which must add a
        // RoomsCastGuideDialog tagged with the link.
        activity.pushFragmentRoute(FragmentRoute(SchemeManager.getTarget(link) as RouterFragmentTarget, link, null))
        assertTrue(activity.supportFragmentManager.findFragmentByTag(link) is RoomsCastGuideDialog)
    }
}
