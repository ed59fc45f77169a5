/*
 * Robolectric test that hosts ScheduleTimeSelectView in a minimal MVVMActivity and checks both
 * directions of its binding to the schedule_meeting view model. Values pushed with
 * NativeCore.setProp must reach the registered listener in push order, and a duration scroll that
 * settles must send one action back with the same value. setUp loads and starts the module before
 * the activity is built.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.os.Bundle
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.module.schedulemeeting.modules.ScheduleMeetingModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ScheduleTimeSelectViewTest {

    class HostActivity : MVVMActivity() {
        lateinit var timeSelect: ScheduleTimeSelectView

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Made through observableLayoutInflater.createView and set as the whole content, so
            // the test reaches the view through the timeSelect field.
            timeSelect = observableLayoutInflater.createView { ScheduleTimeSelectView(this) } as ScheduleTimeSelectView
            setContentView(timeSelect)
        }
    }

    @Before
    fun setUp() {
        initTestApp()
        ModuleLoadApi.load("schedule_meeting", "")
        NativeCore.initModule(ModuleLoadApi.getRuntime("schedule_meeting", ScheduleMeetingModuleRuntime::class.java.name)!!, "schedule_meeting")
    }

    @Test
    fun settledTimesReachTheListenerAndScrollsReachTheViewModel() {
        val view = Robolectric.buildActivity(HostActivity::class.java).setup().get().timeSelect
        ShadowLooper.idleMainLooper()
        val seen = ArrayList<String>()
        view.setOnTimeValidChangedListener(object : ViewTreeLayoutListener {
            override fun onBeginTimeChanged(beginTime: Long) { seen.add("begin $beginTime") }
            override fun onDurationChanged(duration: Long) { seen.add("duration $duration") }
        })

        // Begin time first, then duration; the listener must see both unchanged and in this order.
        NativeCore.setProp("schedule_meeting", 729300117, 458426, 1700001800L)
        NativeCore.setProp("schedule_meeting", 729300117, 554852, 3600L)
        assertEquals(listOf("begin 1700001800", "duration 3600"), seen)

        // A scroll that settles on 1800 must send action 1084669 with 1800 as its only parameter.
        view.onDurationScrollIdle(1800L)
        val action = NativeCore.actions().last()
        assertEquals(1084669, action.id)
        assertEquals(1800L, action.params)
    }
}
