package com.tencent.wemeet.sdk.meeting.premeeting.schedule

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * Shows the whole subject of a meeting (extra "meeting_subject"), which the meeting pages show cut
 * short. Its openers fade it in; a tap anywhere fades it out again.
 */
class MeetingSubjectDetailActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.tmsdk_activity_meeting_subject_detail

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        // The openers put the subject as the shown text or as a plain string.
        findViewById<TextView>(R.id.tvMeetingSubject).text = intent.getCharSequenceExtra("meeting_subject")
        findViewById<View>(R.id.subjectDetailRoot).setOnClickListener { finish() }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
