package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.sdk.appcommon.Variant

/** The appointed hosts in a row, one entry per member map ("name"), in the list's order. */
class HeadIconGroupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun setHeadList(list: Variant.List) {
        removeAllViews()
        for (item in list) {
            addView(TextView(context).apply { text = item.asMap().getString("name") })
        }
    }
}
