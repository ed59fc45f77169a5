/*
 * Adapts a BulletRecyclerView.BulletList of Variant items, taking each row's view type from the
 * item's "layout_type" integer. createHolder maps known type values to their own layouts and to
 * inner holder classes of the owning recycler view. Any other value falls back to the text bullet
 * layout with a BulletTypeHolder that receives the type.
 */
package com.tencent.wemeet.module.chat.view.bullet

import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter

class BulletListAdapter(
    private val recyclerView: BulletRecyclerView,
    list: BulletRecyclerView.BulletList
) : LayoutBindableAdapter<Variant>(list) {

    override fun getItemViewType(position: Int): Int {
        // Each item must be a map. Its layout_type value comes back as viewType in createHolder.
        return data[position].asMap().getInt("layout_type")
    }

    override fun createHolder(
        inflater: LayoutBindableAdapter.ViewCreateParams,
        viewType: Int
    ): BindableViewHolder<Variant> {
        // The holders are inner classes of BulletRecyclerView, so each one is created through
        // recyclerView and is tied to that instance.
        return when (viewType) {
            3 -> {
                recyclerView.RedPacketSummaryHolder(inflater.inflate2(R.layout.tmsdk_item_redpacket_recipient_bullet_screen))
            }
            2 -> {
                recyclerView.RedPacketHolder(inflater.inflate2(R.layout.tmsdk_item_redpacket_bullet_screen))
            }
            10001 -> {
                recyclerView.ShowAllHolder(inflater.inflate2(R.layout.tmsdk_item_all_message_layout))
            }
            6 -> {
                recyclerView.NoticeHolder(inflater.inflate2(R.layout.tmsdk_item_notice_bullet_screen))
            }
            10003 -> {
                recyclerView.NotifyHolder(inflater.inflate2(R.layout.tmsdk_wm_chat_item_notify_bullet_screen))
            }
            10002 -> {
                recyclerView.WelcomeTipHolder(inflater.inflate2(R.layout.tmsdk_item_webinar_welcome_tips))
            }
            else -> {
                // The unmatched viewType is passed on, so this one holder knows which type it is
                // binding.
                recyclerView.BulletTypeHolder(
                    inflater.inflate2(R.layout.tmsdk_item_text_bullet_screen),
                    viewType
                )
            }
        }
    }
}
