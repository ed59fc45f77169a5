package com.tencent.wemeet.module.member.view.viewholder

import android.view.View
import com.tencent.wemeet.module.member.view.InMeetingMemberMenuDialogView
import com.tencent.wemeet.module.member.view.itemview.MemberUserInfoView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder

/**
 * A member row. A row given as its index in the core's member list hands the index to the row's
 * view model, which sends back the user; a row given as a map hands over the map. A tap opens the
 * member menu for the row's user.
 */
class UserItemHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {

    private var memberMenuDialog: InMeetingMemberMenuDialogView? = null

    private var onMenuShowListener: (() -> Unit)? = null

    private var onActionListener: (() -> Unit)? = null

    private val userInfoView: MemberUserInfoView?
        get() = itemView as? MemberUserInfoView

    fun setMemberMenuDialog(dialog: InMeetingMemberMenuDialogView?) {
        memberMenuDialog = dialog
    }

    fun setOnMenuShowListener(listener: (() -> Unit)?) {
        onMenuShowListener = listener
    }

    fun setOnActionListener(listener: () -> Unit) {
        onActionListener = listener
    }

    override fun bindItem(position: Int, data: Variant.Map) {
        val view = userInfoView ?: return
        if (data.has("index")) {
            view.setUserIndexValue(data["index"].asPrimitive())
        } else {
            view.setUserInfoMap(data)
        }
    }

    override fun onItemClick(position: Int, data: Variant.Map) {
        onActionListener?.invoke()
        val dialog = memberMenuDialog ?: return
        dialog.userInfo = userInfoView?.userInfo ?: data
        dialog.show()
        onMenuShowListener?.invoke()
    }
}
