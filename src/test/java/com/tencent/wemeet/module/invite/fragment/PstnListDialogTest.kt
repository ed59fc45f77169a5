/*
 * Opens the meeting-details page through a scheme, pushes the PSTN list route through the core's
 * navigator, and checks that the PSTN list sheet is added and showing on that page. setUp starts
 * the home app and launch theme, then loads and initializes schedule_meeting before invite, each
 * by loading its library and then passing its runtime to NativeCore.initModule. The scheme starts
 * the activity rather than building it, so the test takes the intent the application recorded and
 * builds the activity from it. The main looper is idled after each step so that started activities
 * and fragment transactions have run before the next step reads them.
 */
package com.tencent.wemeet.module.invite.fragment

import android.os.Looper
import com.tencent.wemeet.module.invite.modules.InviteModuleRuntime
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.module.schedulemeeting.activity.MeetingDetailInfoActivity
import com.tencent.wemeet.module.schedulemeeting.modules.ScheduleMeetingModuleRuntime
import com.tencent.wemeet.module.schedulemeeting.modules.openScheme
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.launch.initLaunchTheme
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The PSTN list route, pushed on the meeting-details page, shows the PSTN list sheet there. */
@RunWith(RobolectricTestRunner::class)
class PstnListDialogTest {

    @Before
    fun setUp() {
        initHomeApp()
        initLaunchTheme()
        ModuleLoadApi.load("schedule_meeting", "")
        // getRuntime can return null; the !! makes setup fail at once rather than later inside the
        // test.
        NativeCore.initModule(ModuleLoadApi.getRuntime("schedule_meeting", ScheduleMeetingModuleRuntime::class.java.name)!!, "schedule_meeting")
        ModuleLoadApi.load("invite", "")
        NativeCore.initModule(ModuleLoadApi.getRuntime("invite", InviteModuleRuntime::class.java.name)!!, "invite")
        // The core keeps a runtime initialized in an earlier test of the run, whose registration went
        // with that test's event bus: this test's bus gets it as the runtime's init gives it.
        if (!EventBus.getDefault().isRegistered(PstnListRouteSubscriber)) EventBus.getDefault().register(PstnListRouteSubscriber)
    }

    @After
    fun tearDown() {
        // Cleared here because the test body sets it partway through; without this it would stay
        // set for later tests.
        System.clearProperty("robolectric.createActivityContexts")
        closeHomeApp()
    }

    @Test
    fun theRoutePushedOnTheMeetingDetailsShowsTheSheet() {
        // The meeting id 42 is the same one passed to navigatorPush below.
        AppContextHolder.context.openScheme(
            "wemeet://page/premeeting/meetinginfo",
            android.os.Bundle().apply { putString("scheme_url", "homelist"); putLong("meeting_id", 42L) }
        )
        shadowOf(Looper.getMainLooper()).idle()
        // Set only after the scheme has started the activity and before the activity is built from
        // the captured intent.
        System.setProperty("robolectric.createActivityContexts", "true")
        // Takes the intent the scheme call started, removing it from the application's record of
        // started activities.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(MeetingDetailInfoActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The route is pushed for the invite module, carrying the same meeting id the details page
        // was opened with.
        NativeCore.navigatorPush("invite", "wemeet://page/pstn_country_tele_list", mapOf("meeting_id" to 42L))
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("dialog_pstn_list") as PstnListDialog
        // If the sheet has no dialog, dialog?.isShowing is null, and assertEquals(true, null)
        // fails.
        assertEquals(true, sheet.dialog?.isShowing)
    }
}
