package com.tencent.wemeet.sdk.meeting.inmeeting

import android.view.View

/**
 * A view that asks whether something on the in-meeting screen covers it.
 */
class ViewCoverInfo(val view: View)
