/*
 * Makes pendant items of view type 1 span six grid columns, while every other item takes one.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import androidx.recyclerview.widget.GridLayoutManager

class PendantSpanSizeLookup(
    private val aiSettingsView: AiSettingsView
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // The view type comes from the view's pendant adapter at each position, so the adapter
        // must already hold the data for that position.
        return when (aiSettingsView.mPendantAdapter.getItemViewType(position)) {
            1 -> TYPE_GROUP_SPAN_COUNT
            else -> 1
        }
    }

    companion object {
        private const val TYPE_GROUP_SPAN_COUNT = 6
    }
}
