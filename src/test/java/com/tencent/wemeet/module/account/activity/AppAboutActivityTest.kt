/*
 * Tests the about page that the profile's about link opens. setUp starts the home app and
 * registers the account runtime, and open() builds the page from its link and lets the main looper
 * run. The first test checks the request the page sends on opening. It then checks that the
 * check-update row both sends an action and posts a CheckUpdateEvent, counted by an UpdateChecks
 * subscriber that is registered only around the tap. The second test sets a tap threshold of 2 and
 * the page data, then taps the version text. No share action is sent after two taps, the third
 * sends it, and a dialog is left showing.
 */
package com.tencent.wemeet.module.account.activity

import com.tencent.wemeet.module.account.modules.AccountModuleRuntime
import android.view.View
import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.event.CheckUpdateEvent
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppAboutActivityTest {
    /**
     * The type these tests push page data to and filter the page's actions by.
     */
    private val type = 1166559753

    /**
     * Counts the CheckUpdateEvents that EventBus delivers to it once it is registered.
     */
    class UpdateChecks {
        var count = 0

        @Subscribe
        fun onCheck(event: CheckUpdateEvent) {
            count++
        }
    }

    @Before
    fun setUp() {
        initHomeApp()
        NativeCore.initModule(AccountModuleRuntime, "account")
    }

    @After
    fun tearDown() = closeHomeApp()

    /** The about page as the profile's about row opens it, by its link. */
    private fun open(): AppAboutActivity {
        val intent = openHomeLink("wemeet://page/profile/aboutus")
        val activity = Robolectric.buildActivity(AppAboutActivity::class.java, intent).setup().get()
        // Runs the page's queued startup work before the test sees the activity.
        ShadowLooper.idleMainLooper()
        return activity
    }

    /**
     * The full page data with feedback, log upload and update checks enabled, no update pending
     * and the open-source row hidden. Only the version text varies by caller.
     */
    private fun uiData(version: String) = mapOf(
        "is_enable_feed_back" to true, "feed_back" to mapOf("title" to "Feedback"),
        "is_enable_upload_log" to true, "upload_log" to "Upload log",
        "check_update_text" to "Check for updates", "is_enable_check_update" to true,
        "version_introduce" to mapOf("title" to "What's new"), "is_has_update" to false,
        "version_text" to version, "terms_service" to mapOf("title" to "Terms", "url" to ""),
        "privacy" to mapOf("title" to "Privacy", "url" to ""), "and" to "and",
        "open_source" to mapOf("is_open_source_visible" to false, "title" to "", "url" to "")
    )

    @Test
    fun theAboutPageAsksForItsDataAndItsCheckUpdateRowAsksForAnUpdateCheck() {
        val activity = open()
        // Right after open(), the latest action of this type is the page's request for its data,
        // 606621904.
        assertEquals(606621904, NativeCore.actions().last { it.type == type }.id)

        val checks = UpdateChecks()
        // Registered on the default bus only for the tap. The finally block unregisters it even if
        // an assertion fails, so later tests don't count into it.
        EventBus.getDefault().register(checks)
        try {
            // Lets two seconds of queued and delayed work run before the tap.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
            tapThroughWindow(activity.findViewById(R.id.cpCheckUpdate))
            assertEquals(1134330121, NativeCore.actions().last { it.type == type }.id)
            // One tap posts exactly one update check.
            assertEquals(1, checks.count)
        } finally {
            EventBus.getDefault().unregister(checks)
        }
    }

    @Test
    fun versionTapsPastTheCoreThresholdShareTheLogs() {
        // The tap counters keep the wall-clock time they were made at, which is far past zero on
        // a device; the test clock starts near zero, so it is moved on first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val activity = open()
        // A count of 2 sets the threshold: two taps stay within it and send nothing, and the third
        // goes past it.
        NativeCore.setProp("account", type, 480404, mapOf("count" to 2))
        NativeCore.setProp("account", type, 480400, uiData("1.0.0"))
        ShadowLooper.idleMainLooper()
        val version = activity.findViewById<View>(R.id.tvAppVersion)
        tapThroughWindow(version)
        tapThroughWindow(version)
        // The share action's id is looked for across every action, of any type.
        assertTrue(NativeCore.actions().none { it.id == 991848401 })

        tapThroughWindow(version)
        assertEquals(991848401, NativeCore.actions().last { it.type == type }.id)
        // The hosting about page shows the sharing text while the core packs the logs.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Closes the loading dialog that the third tap opened, before the test ends.
        activity.dismissLoading()
    }
}
