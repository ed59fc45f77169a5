package com.tencent.wemeet.module.schedulemeeting.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * The activity id of a private meeting ("activity_id" of the meeting's info), shown only when the
 * meeting has one; a tap hands it to the callback.
 */
class ActivityIdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    interface Callback {
        fun onActivityIdClick(activityId: String)
    }

    fun setActivityIdByMeetingCode(info: Variant.Map, callback: Callback) {
        val activityId = if (info.has("activity_id")) info.getString("activity_id") else ""
        text = activityId
        visibility = if (activityId.isEmpty()) GONE else VISIBLE
        setOnClickListener { callback.onActivityIdClick(activityId) }
    }
}
