package com.tencent.wemeet.module.member.view.viewholder

import android.view.View
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.event.ShowSearchInputEvent
import org.greenrobot.eventbus.EventBus

/**
 * The search row at the head of a member list: a tap on its input asks the panel for the real
 * search bar.
 */
class HeaderSearchHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {

    init {
        itemView.findViewById<View>(R.id.searchInput)?.setOnClickListener {
            EventBus.getDefault().post(ShowSearchInputEvent())
        }
    }

    override fun bindItem(position: Int, data: Variant.Map) {
        // The row shows no data of its own.
    }
}
