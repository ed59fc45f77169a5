package com.tencent.wemeet.tmsdk.impl

import android.view.View

/**
 * A tap on the floating meeting view brings the meeting back to the front.
 */
internal class FloatingViewClickHandler(
    private val owner: InMeetingServiceImpl
) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.bringInMeetingViewTop()
    }
}
