/*
 * setData rebuilds the column, one TextView per entry. Each row's click passes that row's map to
 * the listener current at tap time, so the listener may be set before or after setData.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * The message menu's entries, one row a map, showing its "title"; a tap hands the row's map on.
 */
class ChatingMenuListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun interface OnItemClickListener {
        fun onItemClick(data: Variant.Map)
    }

    private var itemClickListener: OnItemClickListener? = null

    init {
        orientation = VERTICAL
    }

    fun setData(items: Variant.List) {
        // Old rows are dropped first, so each call shows only the new items, and an empty list
        // leaves no rows.
        removeAllViews()
        for (value in items) {
            val item = value.asMap()
            addView(TextView(context).apply {
                text = item.getString("title")
                setOnClickListener { itemClickListener?.onItemClick(item) }
            })
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }
}
