/*
 * Tests the join-mode choice by building the activity and pushing its UI data through NativeCore
 * under the "join_meeting" module and one view-model type. Each mode in the pushed action list
 * becomes a row, and a tap on a row or on Cancel is recorded as an outgoing action that the test
 * reads back from NativeCore.actions(). Rows and buttons are only read after the main looper is
 * idled, because the pushed data reaches the views as posted work.
 */
package com.tencent.wemeet.module.joinmeeting.activity

import android.view.ViewGroup
import android.widget.TextView
import com.tencent.wemeet.module.joinmeeting.R
import com.tencent.wemeet.module.joinmeeting.modules.JoinMeetingModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The join-mode choice, opened by its class name. */
@RunWith(RobolectricTestRunner::class)
class SelectJoinModeActivityTest {
    private val module = "join_meeting"
    /**
     * The view-model type that keys both the properties pushed in and the actions read back.
     */
    private val type = 835998417

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
        initTestApp()
        // Registered under the same module name that every setProp call below passes, so the
        // pushed data reaches this runtime.
        NativeCore.initModule(JoinMeetingModuleRuntime, module)
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /** The modes lie one under another between the title and Cancel; a mode's tap sends its type, Cancel's its own. */
    @Test
    fun modesLieBetweenTitleAndCancelAndEachTakesItsTap() {
        val activity = Robolectric.buildActivity(SelectJoinModeActivity::class.java).setup().get()
        // Two entries in the action list yield two rows, and each entry's "type" value is what a
        // tap on its row sends back.
        NativeCore.setProp(module, type, 1049142, mapOf(
            "SelectJoinModeUiDataFields_kStringTitle" to "Join with",
            "SelectJoinModeUiDataFields_kStringCancelActionTitle" to "Cancel",
            "SelectJoinModeUiDataFields_kPtrActions" to listOf(
                mapOf("type" to 0, "title" to "This phone", "desc" to "Join as a new device"),
                mapOf("type" to 1, "title" to "Move here", "desc" to "Move the meeting from your computer")
            )
        ))
        // Runs the pending main-looper work so the data is applied and the views laid out before
        // their bounds are compared.
        ShadowLooper.idleMainLooper()
        val title = activity.findViewById<TextView>(R.id.tvTitle)
        val modes = activity.findViewById<ViewGroup>(R.id.layoutSelectJoinModeSetting)
        val cancel = activity.findViewById<TextView>(R.id.btCancel)
        assertEquals(2, modes.childCount)
        // The rows are destructured in the order in which they were added to the container.
        val (first, second) = listOf(modes.getChildAt(0), modes.getChildAt(1))
        assertEquals("Move here", second.findViewById<TextView>(R.id.tvSelectJoinModeTitle).text.toString())
        assertTrue(title.bottom <= modes.top && modes.bottom <= cancel.top)
        assertTrue(first.bottom <= second.top)

        tapThroughWindow(second)
        // The second row was pushed with type 1, so action 375622 carries 1 as a Long rather than
        // as the Int it was given.
        assertEquals(1L, NativeCore.actions().last { it.type == type && it.id == 375622 }.params)
        tapThroughWindow(cancel)
        // Cancel sends its own action id, and only the id is checked.
        assertEquals(769001, NativeCore.actions().last { it.type == type }.id)
    }
}
