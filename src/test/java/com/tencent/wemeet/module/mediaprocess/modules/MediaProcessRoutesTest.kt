/*
 * Resolves media_process links through NativeCore.openLink, takes the intent left in the
 * application's started-activity queue and builds the named activity from it to check that it
 * stays open. pushed has to run before any activity is built, since it also sets the
 * activity-context property. The last test first initialises the meeting SDK through the React
 * Native module, then opens the beauty page and checks where its back button reports.
 */
package com.tencent.wemeet.module.mediaprocess.modules

import android.content.Intent
import android.os.Looper
import android.view.View
import com.garvevan.MainApplication
import com.garvevan.TencentMeetingManager
import com.garvevan.TencentMeetingManagerTest.settle
import com.tencent.wemeet.module.mediaprocess.R
import com.tencent.wemeet.module.mediaprocess.activity.UserFaceBeautyActivity
import com.tencent.wemeet.module.mediaprocess.activity.UserSettingVirtualbackground
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.base.widget.HeaderView
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import com.tencent.wemeet.tmsdk.TMSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The beauty and virtual-background pages, opened by their links. */
@RunWith(RobolectricTestRunner::class)
class MediaProcessRoutesTest {
    @Before
    fun setUp() {
        initHomeApp()
        NativeCore.initModule(MediaProcessModuleRuntime, "media_process")
    }

    @After
    fun tearDown() = closeHomeApp()

    /** The core's router resolves the link of a media_process page and its navigator opens it. */
    private fun pushed(link: String): Intent {
        NativeCore.openLink(link)
        // Idling runs work the link posted to the main thread, so the started intent is in the
        // queue before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        return intent
    }

    @Test
    fun theBeautyLinkOpensTheBeautyPage() {
        val intent = pushed("wemeet://page/inmeeting/setting/facebeauty")
        assertEquals(UserFaceBeautyActivity::class.java.name, intent.component?.className)
        // isFinishing false shows the page accepted the link's intent instead of closing at once.
        assertFalse(Robolectric.buildActivity(UserFaceBeautyActivity::class.java, intent).setup().get().isFinishing)
    }

    @Test
    fun theVirtualBackgroundLinkOpensItsPage() {
        val intent = pushed("wemeet://page/inmeeting/setting/vbg")
        assertEquals(UserSettingVirtualbackground::class.java.name, intent.component?.className)
        assertFalse(Robolectric.buildActivity(UserSettingVirtualbackground::class.java, intent).setup().get().isFinishing)
    }

    @Test
    fun theBeautyPagesBackFromItsLinkGoesToTheCoreNotToAnUpgradeGuide() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        (app.reactNativeHost.getNativeModule("TencentMeetingManager") as TencentMeetingManager)
            .initMeeting("host-app", "sdk-id", "sdk-token", "", "en-us")
        // initMeeting may complete later, so the test waits until TMSDK reports itself initialised
        // before opening the page.
        settle { TMSDK.isInitialized() }
        val activity = Robolectric.buildActivity(UserFaceBeautyActivity::class.java, pushed("wemeet://page/inmeeting/setting/facebeauty")).setup().get()
        // Taps are throttled to one a second from the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The pay guides wait hidden until the core's guide info shows them.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.viewPendantPayGuide).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.viewVideoDecorationPayGuide).visibility)

        // The header's left container is tapped through the window; this is the back step under
        // test.
        tapThroughWindow(activity.findViewById<HeaderView>(R.id.headerView).getLeftContainer())
        val sent = NativeCore.actions().map { it.id }
        // 51 is the beauty page's type, as in UserFaceBeautyActivityTest; its newest report must
        // be 38.
        assertEquals(38, NativeCore.actions().last { it.type == 51 }.id)
        // 880311 must appear in none of the reports, so no upgrade guide was asked for at any
        // point.
        assertFalse(880311 in sent)
    }
}
