/*
 * Lists pending permission requests as rows with a nickname, role, description, user info and
 * approve and reject buttons. submitList replaces the whole adapter list, and each row binds its
 * fields from one Variant map. Button taps report that row's permission id and the decision to the
 * handler passed to setPermissionHandler.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.permission

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.TmsdkWebinarPermissionItemViewBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter

class WebinarPermissionRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {
    private val mAdapter: FunctionalAdapter<Variant>

    /**
     * lateinit: setPermissionHandler must be called before any button tap, otherwise the tap
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mPermissionHandler: PermissionHandler

    init {
        layoutManager = LinearLayoutManager(context)
        // With no item animator, list replacements redraw without change animations.
        itemAnimator = null
        // The list starts empty and shows nothing until submitList is called; each row inflates
        // the permission item layout into a PermissionViewHolder.
        mAdapter = FunctionalAdapter({ PermissionViewHolder(it) }, R.layout.tmsdk_webinar_permission_item_view, Variant.CREATOR.newList())
        adapter = mAdapter
    }

    fun submitList(list: Variant.List) {
        // Replaces every row at once rather than merging with the current list.
        mAdapter.replaceAll(list)
    }

    fun setPermissionHandler(handler: PermissionHandler) {
        mPermissionHandler = handler
    }

    inner class PermissionViewHolder(itemView: View) : BindableViewHolder<Variant>(itemView) {
        private val binding = TmsdkWebinarPermissionItemViewBinding.bind(itemView)
        /**
         * Expects each item to be a map; the fields are read by their list UI keys.
         */
        override fun bindItem(position: Int, item: Variant) {
            val map = item.asMap()
            binding.nickName.text = map.getString("ApplyPermissionListListUIFields_kStringApplyPermissionInfoNickName")
            binding.role.text = map.getString("ApplyPermissionListListUIFields_kStringApplyPermissionInfoRole")
            binding.rejectButton.text =
                map.getString("ApplyPermissionListListUIFields_kStringApplyPermissionInfoRejectButtonTitle")
            binding.confirmButton.text =
                map.getString("ApplyPermissionListListUIFields_kStringApplyPermissionInfoConfirmButtonTitle")
            binding.permissionDesc.text =
                map.getString("ApplyPermissionListListUIFields_kStringApplyPermissionInfoPermissionDesc")
            binding.userInfoView.bindUserInfo(map)

            val permissionId =
                map.getString("ApplyPermissionListListUIFields_kStringApplyPermissionInfoPermissionId")
            // Listeners are set again on every bind, so a recycled holder always reports the id of
            // the row it currently shows.
            binding.confirmButton.setOnClickListener { onApproveClicked(permissionId) }
            binding.rejectButton.setOnClickListener { onRejectClicked(permissionId) }
        }

        private fun onApproveClicked(permissionId: String) {
            mPermissionHandler.onPermissionDecision(permissionId, true)
        }

        private fun onRejectClicked(permissionId: String) {
            mPermissionHandler.onPermissionDecision(permissionId, false)
        }
    }

    interface PermissionHandler {
        /**
         * approve is true for the confirm button and false for the reject button.
         */
        fun onPermissionDecision(permissionId: String, approve: Boolean)
    }
}
