package com.tencent.wemeet.module.record.view

import android.os.CountDownTimer

/**
 * Five seconds after the record bar expands, it collapses again (as the assistant status bar does).
 */
class RecordCountdownTimer(private val recordView: InMeetingCloudRecordView) : CountDownTimer(5000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        recordView.setExpandedState(false)
    }
}
