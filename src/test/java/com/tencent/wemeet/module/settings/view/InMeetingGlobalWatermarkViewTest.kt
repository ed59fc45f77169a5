/*
 * Creates the in-meeting watermark view through the settings module's view mapping and attaches it
 * in an activity. It checks that the view registers as the activity's watermark provider and
 * follows the core's watermark property. With type 1 the view shows its multi-row watermark, and
 * both are hidden when is_show turns false. setUp prepares the test app, settings module, contexts
 * and loaded flag, and tearDown clears the flag and the activity-context property.
 */
package com.tencent.wemeet.module.settings.view

import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.module.settings.activity.LanguageSelectListActivity
import com.tencent.wemeet.module.settings.modules.SettingsModuleConfig
import com.tencent.wemeet.module.settings.modules.SettingsModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.GlWaterMarkProvider
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class InMeetingGlobalWatermarkViewTest {
    private val type = 232027453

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

    /** Made from settings' view mapping under the id the meeting's float container places. */
    @Test
    fun watermarkShowsTheCoresTextByType() {
        // The activity only serves as a context and window for the view; none of its own behaviour
        // is checked.
        val activity = Robolectric.buildActivity(LanguageSelectListActivity::class.java).setup().get()
        val host = FrameLayout(activity)
        activity.setContentView(host)
        // Variant.ofMap() gives the layout an empty parameter map. The cast fails the test if the
        // mapping makes any other view type.
        val view = SettingsModuleConfig.viewMapping
            .getTargetLayout(LayoutIdImpl("extension:setting.inmeeting_global_watermark"), Variant.ofMap())
            .createView(activity, host) as InMeetingGlobalWatermarkView
        // Attached to the host before any property update, so the view is in the window when
        // updates arrive.
        host.addView(view)
        // The view registers itself as the page's watermark provider.
        assertSame(view, ProviderRegistry.Lookup(GlWaterMarkProvider::class.java).get(activity))

        NativeCore.setProp("settings", type, 101000, mapOf("is_show" to true, "watermark_id" to "alice 1234",
            "watermark_type" to 1, "watermark_transparency" to 0.5))
        ShadowLooper.idleMainLooper()
        // Runs the tree's pre-draw listeners by hand, so work waiting for the next draw has run
        // before the checks.
        view.viewTreeObserver.dispatchOnPreDraw()
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(View.VISIBLE, view.binding.inImmersiveModeMeetingMultRowsWatermark.visibility)
        // Type 1 shows the multi-row watermark and hides the single one.
        assertEquals(View.GONE, view.binding.inMeetingSingleWatermark.visibility)

        NativeCore.setProp("settings", type, 101000, mapOf("is_show" to false, "watermark_id" to "",
            "watermark_type" to 0, "watermark_transparency" to 0.5))
        ShadowLooper.idleMainLooper()
        // No pre-draw dispatch comes before these checks; draining the looper is enough for the
        // hidden state to show.
        assertEquals(View.GONE, view.visibility)
        assertEquals(View.GONE, view.binding.inImmersiveModeMeetingMultRowsWatermark.visibility)
    }
}
