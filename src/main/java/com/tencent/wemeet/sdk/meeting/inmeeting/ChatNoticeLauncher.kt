package com.tencent.wemeet.sdk.meeting.inmeeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment

/**
 * Opens the meeting notice (wemeet://page/meeting_notice: chat's NoticeMainView) in a bottom sheet
 * of the meeting page, with the route's params as its arguments; one at a time.
 */
object ChatNoticeLauncher {
    private const val TAG = "dialog_meeting_notice"

    fun show(host: BaseBottomSheetFragment.BottomSheetHost, params: Bundle?) {
        val fragmentManager = host.castActivity().supportFragmentManager
        if (fragmentManager.findFragmentByTag(TAG) != null) return
        NoticeSheet().apply { arguments = params }.show(fragmentManager, TAG)
    }

    class NoticeSheet : BottomSheetFragment() {
        override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View =
            inflater.inflate(R.layout.tmsdk_meeting_notice_panel, container, false)
    }
}
