/*
 * A Robolectric test of ToolBoxMoreAppView, inflated through a BoundActivity's observable
 * inflater. It checks that the view sends its extension id to the core when attached and stays on
 * the default EventBus only while its activity lives; setUp prepares the test app and registers
 * the appbox runtime.
 */
package com.tencent.wemeet.module.appbox.view

import com.tencent.wemeet.module.appbox.modules.AppboxModuleRuntime
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tencent.wemeet.module.appbox.R
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.mvvm.BoundActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ToolBoxMoreAppViewTest {
    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(AppboxModuleRuntime, "appbox")
    }

    @Test
    fun theSwitchButtonJoinsTheBusWhileBoundAndSendsItsExtensionId() {
        val type = 661982614
        val controller = Robolectric.buildActivity(BoundActivity::class.java).setup()
        val activity = controller.get()
        // Built through observableLayoutInflater from the switch-button layout, whose root must be
        // a ToolBoxMoreAppView for the cast to hold.
        val view = activity.observableLayoutInflater.createView {
            LayoutInflater.from(activity).inflate(R.layout.tmsdk_tool_box_app_switch_to_toolbox_btn, null)
        } as ToolBoxMoreAppView
        activity.setContentView(FrameLayout(activity).apply { addView(view) })
        ShadowLooper.idleMainLooper()

        // The first appbox action of this type must carry this id, sent with no tap, once the view
        // is attached and the looper has run.
        assertEquals(1154961706, NativeCore.actions().first { it.module == "appbox" && it.type == type }.id)
        assertTrue(EventBus.getDefault().isRegistered(view))
        // Running the activity down to destroy, then idling, must take the view off the bus.
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper()
        assertFalse(EventBus.getDefault().isRegistered(view))
    }
}
