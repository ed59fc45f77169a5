/*
 * Adapter for the in-meeting tips list. Each TipsItem's itemType is used as its view type, and
 * createHolder maps that number to a layout and a holder. Some holders are inner classes of the
 * tips view, built through it; others are top-level classes in this package.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class TipsAdapter(private val view: InMeetingTipsView) : LayoutBindableAdapter<InMeetingTipsView.TipsItem>() {

    override fun getItemViewType(position: Int): Int {
        // Returns the raw itemType, so createHolder must handle every type that can appear in
        // data.
        return data[position].itemType
    }

    override fun createHolder(inflater: LayoutBindableAdapter.ViewCreateParams, viewType: Int): BindableViewHolder<InMeetingTipsView.TipsItem> {
        // Logs each holder creation at level 6 with the view type.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "type createViewHolder $viewType", null, "unknown_file", "unknown_method", 0)

        return when (viewType) {
            2 -> {
                view.CircleTipsViewHolder(inflater.inflate(R.layout.tmsdk_item_tips_circle_type))
            }
            3 -> {
                view.OnAirTipsViewHolder(inflater.inflate(R.layout.tmsdk_item_tips_on_air_type))
            }
            1 -> {
                com.tencent.wemeet.sdk.meeting.inmeeting.view.TipsViewHolder(inflater.inflate(R.layout.tmsdk_item_tips_normal_type))
            }
            17 -> {
                view.DeviceTipsViewHolder(inflater.inflate(R.layout.tmsdk_item_tips_on_device_type))
            }
            // Types 9 and 12 share ButtonTipsViewHolder and the normal layout that type 1 also
            // uses.
            9 -> {
                com.tencent.wemeet.sdk.meeting.inmeeting.view.ButtonTipsViewHolder(inflater.inflate(R.layout.tmsdk_item_tips_normal_type))
            }
            12 -> {
                com.tencent.wemeet.sdk.meeting.inmeeting.view.ButtonTipsViewHolder(inflater.inflate(R.layout.tmsdk_item_tips_normal_type))
            }
            13 -> {
                view.InformationTipsViewHolder(inflater.inflate(R.layout.tmsdk_item_tips_on_information_type))
            }
            else -> {
                // Any type not listed, for example 5, throws here when the list asks for a holder.
                throw IllegalArgumentException("item type must be one of [kInMeetingNormalType,kInMeetingCircleType]")
            }
        }
    }
}
