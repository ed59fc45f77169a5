/*
 * Opens the meeting screen from a home link, pushes the meeting-info fragment route onto it, and
 * checks both the parameters sent to the core and the web view's margins. setUp starts the home
 * app and initializes the invite runtime so the route's sheet has its module. tearDown walks the
 * activity controller through pause, stop and destroy before closing the home app. The page URL
 * travels as a bundle argument on the route, and the test expects the same map as the params of
 * the newest core action with id 2000.
 */
package com.tencent.wemeet.module.invite.fragment

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.module.invite.modules.InviteModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.modularization.RouterFragmentTarget
import com.tencent.wemeet.sdk.appcommon.modularization.SchemeManager
import com.tencent.wemeet.sdk.base.router.FragmentRoute
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The meeting-info sheet, opened over the meeting page by invite's link. */
@RunWith(RobolectricTestRunner::class)
class MeetingInfoDialogTest {
    /**
     * Kept so tearDown can end the activity's lifecycle; it stays null if the test fails before
     * building it, and the safe calls then skip the teardown steps.
     */
    private var meeting: ActivityController<InMeetingActivity>? = null

    @Before
    fun setUp() {
        initHomeApp()
        NativeCore.initModule(InviteModuleRuntime, "invite")
    }

    @After
    fun tearDown() {
        meeting?.pause()?.stop()?.destroy()
        closeHomeApp()
    }

    @Test
    fun theMeetingInfoLinkShowsTheSheetLoadingThePageBelowItsTopMargin() {
        // The meeting code extra is added to the intent openHomeLink returns, before the activity
        // is built from that intent.
        val intent = openHomeLink("wemeet://page/inmeeting").putExtra("meeting_code", "123456789")
        meeting = Robolectric.buildActivity(InMeetingActivity::class.java, intent).setup()
        val activity = meeting!!.get()
        val link = "wemeet://page/inmeeting/meetinginfo"
        // The link resolves through SchemeManager to a fragment target; the cast fails if it maps
        // to any other kind of target.
        val target = SchemeManager.getTarget(link) as RouterFragmentTarget
        activity.pushFragmentRoute(FragmentRoute(target, link, Bundle().apply { putString("url", "https://example.com/info") }))
        // Idling runs the fragment transaction the push schedules, so the sheet can then be found
        // under the link used as its tag.
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = activity.supportFragmentManager.findFragmentByTag(link) as MeetingInfoDialog
        // last picks the newest action with id 2000, so any earlier action with that id does not
        // affect the check.
        assertEquals(mapOf("url" to "https://example.com/info"), NativeCore.actions().last { it.id == 2000 }.params)
        // In portrait the page keeps the margin at its top, none at its side.
        val lp = sheet.requireView().findViewById<View>(R.id.infoWebView).layoutParams as ViewGroup.MarginLayoutParams
        // Compared in whole pixels, since getDimensionPixelOffset truncates the dimension to an
        // int.
        assertEquals(activity.resources.getDimensionPixelOffset(R.dimen.tmsdk_invite_rich_text_meeting_info_margin), lp.topMargin)
        assertEquals(0, lp.leftMargin)
    }
}
