/*
 * Builds view holders for the meeting-date list. Each row inflates the date item layout, is forced
 * to the fixed itemHeight, and is wrapped in a ViewHolder from the given JoinFromNotificationView.
 */
package com.tencent.wemeet.sdk.push

import android.view.LayoutInflater
import android.view.ViewGroup
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter

class MeetingDateAdapterFactory(
    private val joinView: JoinFromNotificationView,
    private val itemHeight: Int
) :
    FunctionalAdapter.ViewHolderCreator<Variant.Map> {

    override fun create(parent: ViewGroup, viewType: Int): BindableViewHolder<Variant.Map> {
        val dataView = LayoutInflater.from(joinView.context)
            .inflate(R.layout.tmsdk_item_app_push_meeting_date, parent, false)
        // Inflating against parent without attaching gives the view non-null layout params, so the
        // height can be set here. This overrides the layout's own height.
        dataView.layoutParams.height = itemHeight
        return joinView.ViewHolder(dataView)
    }
}
