package com.tencent.wemeet.sdk.meeting.inmeeting

import android.view.View
import com.tencent.wemeet.sdk.meeting.inmeeting.view.DriveModeView

/**
 * Leaving drive mode takes the drive-mode page off the meeting view.
 */
class DriveModeCallback(private val base: InMeetingViewBase) : DriveModeView.Callback {
    override fun onExitDriveMode() {
        base.driveModeView.visibility = View.GONE
    }
}
