package com.tencent.wemeet.module.schedulemeeting.view

import android.view.View

/** A tap on the error page ("load again") queries the meeting once more. */
class ErrorLayoutClickListener(private val view: MeetingInfoRefactorView) : (View) -> Unit {
    override fun invoke(v: View) {
        view.queryByMeetingId()
    }
}
