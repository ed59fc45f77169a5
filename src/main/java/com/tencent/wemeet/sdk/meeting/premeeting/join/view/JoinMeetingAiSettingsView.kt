package com.tencent.wemeet.sdk.meeting.premeeting.join.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The AI settings entry of the pre-meeting screens; its owners say which screen holds it and
 * whether the camera starts on.
 */
class JoinMeetingAiSettingsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        enum class ViewType {
            JOIN_MEETING,
            QUICK_MEETING,
        }
    }

    var mViewType: ViewType = ViewType.JOIN_MEETING

    var mIsDefaultCameraOpen: Boolean = false
}
