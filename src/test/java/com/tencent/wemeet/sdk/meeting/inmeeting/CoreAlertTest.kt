package com.tencent.wemeet.sdk.meeting.inmeeting

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.tencent.wemeet.nativecore.Handles
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.nativecore.Value
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.LocalStatefulViewModel
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.modules.contrastOn
import com.tencent.wemeet.sdk.modules.groundOf
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** An alert that the core raises with a title on a page. */
@RunWith(RobolectricTestRunner::class)
class CoreAlertTest {
    @Before
    fun setUp() = startMeetingApp()

    @After
    fun tearDown() = closeMeeting()

    @Test
    fun theMeetingsEndAlertsTitleAndButtonReadOnItsCard() {
        val vm: StatefulViewModel = joined(emptyList()).findViewById<InMeetingView>(R.id.inMeetingRootView).getViewModel()
        // The core builds the alert on the page's view model, then shows it.
        val alert = Value.of(mapOf("title" to "End the meeting?", "positive" to "End meeting", "negative" to "Cancel"))
        val build = LocalStatefulViewModel::class.java.getDeclaredMethod("buildAlert", Long::class.java, Long::class.java)
        val show = LocalStatefulViewModel::class.java.getDeclaredMethod("showAlert", Long::class.java)
        show.apply { isAccessible = true }.invoke(vm, build.apply { isAccessible = true }.invoke(vm, Handles.put(alert), Handles.put(Value.empty())))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        val texts = listOf(R.id.tvTitle, R.id.btnPositive).map { dialog.findViewById<TextView>(it) }
        assertEquals(listOf("End the meeting?", "End meeting"), texts.map { it.text.toString() })
        for (text in texts) {
            val ground = generateSequence(text as View) { it.parent as? View }.first { it.background != null }
            assertTrue("${text.text} reads", contrastOn(groundOf(ground), text) >= 4.5)
        }
        tapThroughWindow(texts[1])
        assertEquals(2, NativeCore.records().last { it.kind == "ui_action" }.id)
    }
}
