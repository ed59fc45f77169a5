/*
 * Binds one waiting-room entry map to its row. The row view fills itself from the map, optional
 * button texts replace the layout's labels, and the avatar loads from the same map. The allow
 * button, the remove button and the row itself report clicks through the listener. Views are
 * looked up once in init, while the button texts and allowEnabled are changed from outside and
 * take effect on the next bind.
 */
package com.tencent.wemeet.module.member.view

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.view.waitingroom.WaitingRoomItemView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.meeting.AvatarView

/**
 * WaitingRoomItem 的 Holder
 */
class WaitingRoomItemHolder(itemView: WaitingRoomItemView, private val callback: WaitingRoomItemListener) :
    BindableViewHolder<Variant.Map>(itemView) {
    private val nameText: TextView
    private val orgNameText: TextView
    private val orgRemarkText: TextView
    private val removeButton: TextView
    private val allowButton: TextView
    /**
     * These stay null until setButtonTexts runs, and while null or empty the layout's own labels
     * are kept.
     */
    private var removeButtonDesc: String? = null
    private var allowButtonDesc: String? = null
    private var loadingWording: String? = null
    private val loadingText: TextView
    /**
     * Only changes how the allow button looks in bindMap; its click listener is set either way, so
     * a tap still calls onAllow.
     */
    var allowEnabled = true
    private val avatar: AvatarView = itemView.findViewById(R.id.waitingRoomItemAvatar)
    private val waitingRoomItemView: WaitingRoomItemView = itemView
    override fun bindItem(index: Int, item: Variant.Map) {
        bindMap(index, item)
    }

    /**
     * 设置按钮的 desc
     */
    fun setButtonTexts(info: Variant.Map) {
        // Only stores the strings; a row that is already bound shows them only after its next
        // bind.
        removeButtonDesc = info.getString("remove_out_btn_desc")
        allowButtonDesc = info.getString("allow_in_btn_desc")
        loadingWording = info.getString("loading_wording")
    }

    protected fun bindMap(index: Int, item: Variant.Map) {
        waitingRoomItemView.bindData(item)
        // Nothing resets a label, so when a desc is empty the row keeps whatever text it last
        // showed.
        if (removeButtonDesc?.isNotEmpty() == true) {
            removeButton.text = removeButtonDesc
        }
        if (allowButtonDesc?.isNotEmpty() == true) {
            allowButton.text = allowButtonDesc
        }
        if (loadingWording?.isNotEmpty() == true) {
            loadingText.text = loadingWording
        }

        avatar.loadAvatar(item)
        // Listeners are set again on each bind so they hold the current item, not the one a reused
        // holder showed before.
        removeButton.setOnClickListener { callback.onRemove(item) }
        allowButton.setOnClickListener { callback.onAllow(item) }
        // Both branches set the background and the text color, so a reused row never keeps the
        // look of the other state.
        if (allowEnabled) {
            allowButton.background =
                ContextCompat.getDrawable(waitingRoomItemView.context, R.drawable.tmsdk_wm_member_waitingroom_in_enable_bg)
            allowButton.setTextColor(
                ContextCompat.getColor(
                    waitingRoomItemView.context,
                    com.tencent.wemeet.module.base.R.color.tmsdk_action_sheet_button_black
                )
            )
        } else {
            allowButton.background =
                ContextCompat.getDrawable(waitingRoomItemView.context, R.drawable.tmsdk_wm_member_waitingroom_in_unable_bg)
            allowButton.setTextColor(
                ContextCompat.getColor(
                    waitingRoomItemView.context,
                    R.color.tmsdk_wm_member_waitingroom_unable_allow_color
                )
            )
        }
    }

    interface WaitingRoomItemListener {
        fun onAllow(info: Variant.Map)
        fun onRemove(info: Variant.Map)
        fun onItemClick(info: Variant.Map)
    }

    init {
        nameText = itemView.findViewById(R.id.waitingRoomItemName)
        orgNameText = itemView.findViewById(R.id.waitingOrgRoomItemName)
        orgRemarkText = itemView.findViewById(R.id.waitingOrgRoomItemRemark)
        removeButton = itemView.findViewById(R.id.waitingRoomItemRemove)
        allowButton = itemView.findViewById(R.id.waitingRoomItemAllow)
        loadingText = itemView.findViewById(R.id.tvWaitingRoomStateLoading)
        // The row click reads data when the click happens, so it reports the most recently bound
        // item.
        itemView.setOnClickListener { callback.onItemClick(data) }
    }
}
