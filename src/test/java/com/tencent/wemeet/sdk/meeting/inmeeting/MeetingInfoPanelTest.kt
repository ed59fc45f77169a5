/*
 * Checks that MeetingInfoPanel.show, called on an activity that is a BottomSheetHost, opens a
 * dialog fragment tagged "dialog_meeting_info" whose MeetingInfoView shows the data the core holds
 * for view model 101. Before each test, setUp sets the Robolectric activity-context property,
 * attaches the app context, marks app common as loaded and starts the test app. tearDown clears
 * the property and the loaded flag so that later tests in the same process start without them. The
 * test sets the core's data first, then builds the host, shows the panel and searches the dialog's
 * views for the info view.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BottomSheetHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MeetingInfoPanelTest {

    /**
     * A minimal BaseActivity that can host bottom sheets; its layout is an existing one from the
     * util module, since the test only needs somewhere to show the sheet.
     */
    class HostActivity : BaseActivity(), BottomSheetHost {
        override fun getLayoutId(): Int = com.tencent.wemeet.sdk.util.R.layout.tmsdk_wm_progress_dialog
        override fun castActivity(): BaseActivity = this
    }

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
        initTestApp()
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /**
     * Depth-first search of the view tree that returns the first MeetingInfoView it meets, or null
     * when the tree has none.
     */
    private fun findInfoView(view: View): MeetingInfoView? {
        if (view is MeetingInfoView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findInfoView(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    @Test
    fun panelShowsTheCoresMeetingInfoWithTheQrButton() {
        // the core's meeting-info data for view model 101
        NativeCore.setProp(
            "app", 101, 260300, mapOf(
                "subject" to "Weekly sync", "meeting_encrypt_tips" to "",
                "meeting_url" to "", "meeting_url_title" to "", "host_name" to "", "host_name_title" to "",
                "meeting_code" to "123456789", "meeting_code_title" to "Meeting ID",
                "password" to "", "meeting_pstn_password" to "", "password_title" to "", "pstn_password_title" to "",
                "is_show_qr_code" to true, "is_internal_meeting" to false
            )
        )
        // The core's props are already set here, so they are in place when the panel is shown.
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

        MeetingInfoPanel.show(activity)
        // Idling the main looper runs pending work, such as a fragment commit, before the sheet is
        // looked up by tag.
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("dialog_meeting_info")
        assertNotNull(sheet)
        // The info view lives in the dialog's own window, not the activity's, so the search starts
        // at the dialog's decor view.
        val infoView = findInfoView(sheet!!.requireDialogDecor())!!
        assertEquals("Weekly sync", infoView.binding.meetingSubject.text.toString())
        // is_show_qr_code was true in the core's data, so the QR button shows.
        assertEquals(View.VISIBLE, infoView.binding.btnQrCode.visibility)
    }

    /**
     * Throws if the fragment is not a DialogFragment or if its dialog has no window.
     */
    private fun androidx.fragment.app.Fragment.requireDialogDecor(): View =
        (this as androidx.fragment.app.DialogFragment).requireDialog().window!!.decorView
}
