/*
 * Shows one invite-list row with a name, a title and an avatar, all filled from view-model data.
 * The row keeps the id from the latest data, and the delete button sends that id back.
 * sendItemEvent lets the caller report the row's index.
 */
package com.tencent.wemeet.module.companycontacts.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.companycontacts.databinding.InviteItemViewBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "company_contacts")
class InviteItemView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), MVVMStatefulView {
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(1070837634)

    private val binding = InviteItemViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Stays empty until the first onItemDataChanged, so a delete tap before that sends an empty
     * id.
     */
    private var itemId = ""
    /**
     * The delete listener is installed only when the view is inflated from XML, because
     * onFinishInflate runs only then.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.ivDelete.setOnThrottleClickListener {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
            val map = Variant.ofMap()
            map.set("InviteListItemRemoveItemFields_kStringId", itemId)
            // The id is wrapped in a map under the remove-item key. Unlike the tip view's
            // listener, viewModel is accessed here without checking that a view model is attached.
            viewModel.handle(450224, map)
        }
    }

    /**
     * The index is supplied by the caller and sent as an int payload. This view does not check its
     * range.
     */
    fun sendItemEvent(index: Int) {
        viewModel.handle(922312, Variant.ofInt(index))
    }

    @VMProperty(name = 192966)
    fun onItemDataChanged(data: Variant.Map) {
        binding.tvName.text = data.getString("InviteListItemInviteItemChangedFields_kStringName")
        binding.tvTitle.text = data.getString("InviteListItemInviteItemChangedFields_kStringTitle")
        // Saving the id here is what lets the delete listener name this row; each data change
        // overwrites it.
        itemId = data.getString("InviteListItemInviteItemChangedFields_kStringId")

        // The avatar map is built fresh from the row data, with the display name reused as
        // nick_name.
        val avatarInfo = Variant.ofMap()
        avatarInfo.set("app_id", data.getString("InviteListItemInviteItemChangedFields_kStringAppId"))
        avatarInfo.set("app_uid", data.getString("InviteListItemInviteItemChangedFields_kStringAppUid"))
        avatarInfo.set("nick_name", data.getString("InviteListItemInviteItemChangedFields_kStringName"))
        avatarInfo.set("avatar_token", data.getString("InviteListItemInviteItemChangedFields_kStringAvatarToken"))
        LoggerHolder.log(6, LogTag.DEFAULT.name, "avatar_token = ${avatarInfo.get("avatar_token")}", null, "unknown_file", "unknown_method", 0)

        // On each data change the avatar info is replaced first, and a load is requested only
        // after that.
        binding.avatarView.setAvatarInfo(avatarInfo)

        binding.avatarView.loadAvatar()
    }
}
