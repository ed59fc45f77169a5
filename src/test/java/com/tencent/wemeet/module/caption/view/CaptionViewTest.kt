/*
 * Tests CaptionView as ModuleViewInflater makes it from its class name inside an MVVM host
 * activity. Setup registers the caption runtime, attaches the application, initializes
 * BaseSDKContext, marks app common loaded and starts the router. Each test inflates the view, sets
 * props in NativeCore under this view's type and checks the container's visibility, the avatar's
 * view model or the page the view starts. Set to true, 671185 shows the captions, 792638 hides
 * them again and 981240 opens the settings page.
 */
package com.tencent.wemeet.module.caption.view

import android.os.Looper
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import com.tencent.wemeet.module.base.ModuleViewInflater
import com.tencent.wemeet.module.caption.R
import com.tencent.wemeet.module.caption.activity.CaptionSettingActivity
import com.tencent.wemeet.module.caption.modules.CaptionModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
import com.tencent.wemeet.sdk.meeting.premeeting.avatar.viewmodel.PremeetingViewModel
import com.tencent.wemeet.sdk.meeting.premeeting.avatar.viewmodel.viewModel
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

/**
 * An empty MVVMActivity subclass that hosts the caption view, so the view gets an MVVM activity as
 * its context.
 */
class CaptionHostActivity : MVVMActivity()

/** The caption view as the in-meeting screen makes it: by class name, from the caption runtime's registry. */
@RunWith(RobolectricTestRunner::class)
class CaptionViewTest {
    /**
     * Type under which the caption view's props are set.
     */
    private val type = 927781834

    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(CaptionModuleRuntime, "caption")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
        WeMeetRouterNavigator.init()
    }

    @After
    fun tearDown() {
        AppCommonStates.appCommonLoaded = false
    }

    /**
     * The stub sits in a FrameLayout that is the activity's content, so the inflated view lands in
     * that container. The main looper is idled to run any posted work before the tests read the
     * view, and the cast fails if the registry makes another type.
     */
    private fun inflateCaption(): CaptionView {
        val activity = Robolectric.buildActivity(CaptionHostActivity::class.java).setup().get()
        val container = FrameLayout(activity)
        val stub = ViewStub(activity)
        container.addView(stub)
        activity.setContentView(container)
        val view = ModuleViewInflater.inflateModuleView(activity, stub, "com.tencent.wemeet.module.caption.view.CaptionView")
        shadowOf(Looper.getMainLooper()).idle()
        return view as CaptionView
    }

    @Test
    fun captionShownByTheViewModelShowsItsContainerAndAvatarsGetTheAvatarViewModel() {
        // Props stay with the core between tests: no interpretation control here.
        NativeCore.setProp("caption", type, 792638, false)
        val caption = inflateCaption()
        // Showing captions makes both the caption's parent and its background visible.
        NativeCore.setProp("caption", type, 671185, true)
        assertEquals(View.VISIBLE, (caption.parent as View).visibility)
        assertEquals(View.VISIBLE, caption.findViewById<View>(R.id.bgView).visibility)
        // The avatar's view model, read through the viewModel extension, is a PremeetingViewModel.
        assertTrue(caption.findViewById<com.tencent.wemeet.sdk.meeting.AvatarView>(R.id.originalFirstAvatar).viewModel is PremeetingViewModel)
    }

    @Test
    fun simultaneousInterpretationControlHidesShownCaptions() {
        val caption = inflateCaption()
        // The control prop arrives after the captions are shown and hides the parent anyway.
        NativeCore.setProp("caption", type, 671185, true)
        NativeCore.setProp("caption", type, 792638, true)
        assertEquals(View.GONE, (caption.parent as View).visibility)
    }

    @Test
    fun settingStatusOpensTheCaptionSettingPage() {
        inflateCaption()
        // The status prop starts the settings page; idling lets the router post the start before
        // the started intent is read.
        NativeCore.setProp("caption", type, 981240, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CaptionSettingActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
    }
}
