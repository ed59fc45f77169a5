/*
 * Robolectric tests that put a notice map on the chat module with NativeCore.setProp and then open
 * the notice bottom sheet through ChatNoticeLauncher from a small host activity. They then check
 * what NoticeMainView shows and what it sends back. Each test sets the property before it calls
 * openNotice, and openNotice reaches the view inside the sheet's dialog window. setUp attaches the
 * application, sets the loaded flag and starts the chat module. tearDown dismisses the sheet and
 * runs the main looper before it clears the property and the flag, so the next test starts without
 * a sheet.
 */
package com.tencent.wemeet.module.chat.view

import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.module.chat.modules.ChatModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BottomSheetHost
import com.tencent.wemeet.sdk.meeting.inmeeting.ChatNoticeLauncher
import com.tencent.wemeet.uikit.widget.WMViewState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The meeting notice as the meeting page opens it (wemeet://page/meeting_notice through ChatNoticeLauncher). */
@RunWith(RobolectricTestRunner::class)
class NoticeMainViewTest {
    /**
     * Passed unchanged as the second and third arguments of every NativeCore.setProp call in this
     * class.
     */
    private val type = 735596122
    private val noticeInfo = 415870
    /**
     * Set by openNotice so that tearDown can dismiss the sheet; it stays null in a test that never
     * opens one, and the ?. call then does nothing.
     */
    private var sheet: androidx.fragment.app.DialogFragment? = null

    /**
     * A minimal activity that is both a BaseActivity and a BottomSheetHost, which gives
     * ChatNoticeLauncher a host for its sheet; the notice itself is looked up in the sheet's
     * window, not in this layout.
     */
    class HostActivity : BaseActivity(), BottomSheetHost {
        override fun getLayoutId(): Int = com.tencent.wemeet.sdk.util.R.layout.tmsdk_wm_progress_dialog
        override fun castActivity(): BaseActivity = this
    }

    @Before
    fun setUp() {
        // Set before any activity is built, and cleared again in tearDown so it does not carry
        // over into other test classes.
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
        initTestApp()
        NativeCore.initModule(ChatModuleRuntime, "chat")
    }

    @After
    fun tearDown() {
        // the sheet leaves the app's dialog registry when it goes
        sheet?.dismissAllowingStateLoss()
        // Runs the dismissal posted to the main looper before the flags are reset.
        ShadowLooper.idleMainLooper()
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /**
     * Depth-first search that returns the view itself if it is a NoticeMainView, otherwise the
     * first match among its descendants in child order, or null if there is none.
     */
    private fun find(view: View): NoticeMainView? {
        if (view is NoticeMainView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    private fun openNotice(): NoticeMainView {
        // setup() drives the activity through create, start and resume so that it can host a
        // sheet.
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        ChatNoticeLauncher.show(activity, null)
        // Lets the fragment transaction commit, so the sheet can be found by its tag on the next
        // line.
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("dialog_meeting_notice")
                as androidx.fragment.app.DialogFragment
        this.sheet = sheet
        // The view sits in the dialog's own window, so the search starts from that dialog's decor
        // view; the !! fails the test here if the sheet shows no NoticeMainView.
        return find(sheet.requireDialog().window!!.decorView)!!
    }

    /**
     * Builds one content segment; in the first test the part with type 2 is the one that gets a
     * UrlClickSpan, while type 1 stays plain text.
     */
    private fun part(content: String, contentType: Int) = mapOf(
        "MeetingNoticeMeetingNoticeInfoFields_kStringNoticeContentContent" to content,
        "MeetingNoticeMeetingNoticeInfoFields_kIntegerNoticeContentType" to contentType
    )

    @Test
    fun publishedNoticeShowsSenderAndLinksItsUrlPart() {
        NativeCore.setProp("chat", type, noticeInfo, mapOf(
            "MeetingNoticeMeetingNoticeInfoFields_kBooleanIsEdit" to false,
            "MeetingNoticeMeetingNoticeInfoFields_kBooleanCanEdit" to false,
            "MeetingNoticeMeetingNoticeInfoFields_kBooleanHaveNoticeContent" to true,
            "MeetingNoticeMeetingNoticeInfoFields_kArrayNoticeContent" to listOf(part("See ", 1), part("https://docs", 2)),
            "MeetingNoticeMeetingNoticeInfoFields_kStringSendTimeStr" to "10:02",
            "sender" to mapOf("nick_name" to "Ann")
        ))
        val notice = openNotice()

        assertEquals("Ann", notice.binding.noticeDetailNameTv.text.toString())
        assertEquals(View.GONE, notice.binding.editBtn.visibility)
        val text = notice.binding.noticeDetailContent.text as Spanned
        assertEquals("See https://docs", text.toString())
        // single() also asserts that exactly one link span exists, so the plain part must carry
        // none.
        val link = text.getSpans(0, text.length, UrlClickSpan::class.java).single()
        // The link starts at 4, just after "See ", and ends at the text's end, 16.
        assertEquals(4, text.getSpanStart(link))
        assertEquals(text.length, text.getSpanEnd(link))
    }

    @Test
    fun emptyNoticeShowsThePlaceholder() {
        NativeCore.setProp("chat", type, noticeInfo, mapOf(
            "MeetingNoticeMeetingNoticeInfoFields_kBooleanIsEdit" to false,
            "MeetingNoticeMeetingNoticeInfoFields_kBooleanCanEdit" to true,
            "MeetingNoticeMeetingNoticeInfoFields_kBooleanHaveNoticeContent" to false,
            "MeetingNoticeMeetingNoticeInfoFields_kArrayNoticeContent" to listOf<Any>()
        ))
        val notice = openNotice()

        // With no content the placeholder shows and the detail block hides, yet the edit button
        // stays visible because kBooleanCanEdit is true.
        assertEquals(View.VISIBLE, notice.binding.tvNoticeEmpty.visibility)
        assertEquals(View.GONE, notice.binding.noticeDetailViewLl.visibility)
        assertEquals(View.VISIBLE, notice.binding.editBtn.visibility)
    }

    @Test
    fun editedNoticeIsSentOnceTheTextChanges() {
        NativeCore.setProp("chat", type, noticeInfo, mapOf(
            "MeetingNoticeMeetingNoticeInfoFields_kBooleanIsEdit" to true,
            "MeetingNoticeMeetingNoticeInfoFields_kBooleanCanEdit" to true,
            "MeetingNoticeMeetingNoticeInfoFields_kIntegerMaxLength" to 500,
            "MeetingNoticeMeetingNoticeInfoFields_kArrayNoticeContent" to listOf(part("Old", 1))
        ))
        val notice = openNotice()
        val send = notice.binding.pushBtn
        // Before any edit the push button is both in the disabled view state and not enabled, even
        // though the notice already holds "Old".
        assertEquals(WMViewState.STATE_DISABLED, send.viewState)
        assertFalse(send.isEnabled)

        // The button switches to STATE_NORMAL straight after setText, with no looper idle in
        // between.
        notice.binding.noticeEditEt.setText("Agenda at 3pm")
        assertEquals(WMViewState.STATE_NORMAL, send.viewState)
        send.performClick()
        // The click records an action on NativeCore; the last recorded action must carry id 312581
        // and the new text as its params.
        val sent = NativeCore.actions().last()
        assertEquals(312581, sent.id)
        assertEquals("Agenda at 3pm", sent.params)
    }
}
