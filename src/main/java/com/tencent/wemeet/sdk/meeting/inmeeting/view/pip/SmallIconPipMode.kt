package com.tencent.wemeet.sdk.meeting.inmeeting.view.pip

import android.app.Activity

/**
 * The meeting is shown as the small floating icon over other apps (not the larger pip view).
 */
fun Activity.isSmallIconPipMode(): Boolean = InMeetingPipManager.isShowing && InMeetingPipManager.isFloatingView
