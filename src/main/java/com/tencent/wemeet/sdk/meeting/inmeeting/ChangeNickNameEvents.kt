package com.tencent.wemeet.sdk.meeting.inmeeting

import android.app.Activity
import android.os.Bundle

/** The rename route (wemeet://page/user_change_nickname) opened over [activity] with its params. */
class ChangeNickNameEvent(val params: Bundle?, val activity: Activity)

/** The rename route closed over [activity]. */
class ChangeNickNameDismissEvent(val activity: Activity)
