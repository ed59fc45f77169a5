package com.tencent.wemeet.sdk.meeting.inmeeting.view.notify

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The custom tips beside the meeting info in the top panel: shown again for the new mode when
 * the immersive mode changes, dismissed with the meeting-info bubble.
 */
class MeetingInfoTipsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        visibility = GONE
    }

    fun setCustomTipsInfo() {
        visibility = VISIBLE
    }

    fun dismissCustomTips() {
        visibility = GONE
    }
}
