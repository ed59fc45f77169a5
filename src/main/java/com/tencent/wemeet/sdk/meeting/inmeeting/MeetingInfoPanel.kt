package com.tencent.wemeet.sdk.meeting.inmeeting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment

/**
 * The meeting-info sheet of the meeting page: MeetingInfoView in a bottom sheet, one at a time.
 */
object MeetingInfoPanel {
    private const val TAG = "dialog_meeting_info"

    /** Shows the sheet over [host]; while one shows, another call does nothing. */
    fun show(host: BaseBottomSheetFragment.BottomSheetHost) {
        val fragmentManager = host.castActivity().supportFragmentManager
        fragmentManager.executePendingTransactions()
        if (fragmentManager.findFragmentByTag(TAG) != null) return
        MeetingInfoSheet().show(fragmentManager, TAG)
    }

    fun dismiss(host: BaseBottomSheetFragment.BottomSheetHost) {
        BaseBottomSheetFragment.dismissByTag(TAG, host)
    }

    /** The sheet closes itself when its view asks to (after the QR code is asked for). */
    class MeetingInfoSheet : BottomSheetFragment() {
        override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View =
            MeetingInfoView(inflater.context).also { view ->
                view.dismissProvider = object : DismissProvider {
                    override fun onDismiss() {
                        dismissAllowingStateLoss()
                    }
                }
            }
    }
}
