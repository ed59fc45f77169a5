package com.tencent.wemeet.sdk.meeting.inmeeting

import android.os.Bundle

/**
 * A view of the meeting's screens that keeps its own state across a recreation of its activity:
 * the activity hands it the saved-state bundle on save and on restore.
 */
interface InMeetingComponent {
    fun onSaveInstanceState(outState: Bundle)

    fun onRestoreInstanceState(savedInstanceState: Bundle)
}
