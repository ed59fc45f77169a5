package com.tencent.wemeet.sdk.meeting.inmeeting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment

/**
 * The webinar's raised-hands list (InMeetingHandupUserListView) in a bottom sheet of the meeting
 * page, one at a time; its tag is the one the chat panel looks for to come back to it.
 */
object WebinarHandupPanel {
    private const val TAG = "dialog_webinar_handup_users"

    /** Shows the sheet over [host]; while one shows, another call does nothing. */
    fun show(host: BaseBottomSheetFragment.BottomSheetHost) {
        val fragmentManager = host.castActivity().supportFragmentManager
        if (fragmentManager.findFragmentByTag(TAG) != null) return
        HandupSheet().show(fragmentManager, TAG)
    }

    fun dismiss(host: BaseBottomSheetFragment.BottomSheetHost) {
        BaseBottomSheetFragment.dismissByTag(TAG, host)
    }

    class HandupSheet : BottomSheetFragment() {
        override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View =
            inflater.inflate(R.layout.tmsdk_webinar_handup_panel, container, false)
    }
}
