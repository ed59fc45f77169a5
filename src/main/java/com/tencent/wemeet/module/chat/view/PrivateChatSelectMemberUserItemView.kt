package com.tencent.wemeet.module.chat.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.chat.binding.PrivateChatSelectMemberItemBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.view.setViewVisibleOrGone

/**
 * One member row of the private-chat receiver picker: avatar, name with company suffix, the host
 * tag and the check mark of the chosen receiver.
 */
@WemeetModule(name = "chat")
class PrivateChatSelectMemberUserItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** Told of the row's data each time a waiting member is bound. */
    interface UserItemCallback {
        fun onItemUpdated(map: Variant.Map)
    }

    private val binding by lazy { PrivateChatSelectMemberItemBinding.bind(this) }
    private var callback: UserItemCallback? = null

    fun setCallback(callback: UserItemCallback?) {
        this.callback = callback
    }

    fun setUserInfo(name: String, avatarUrl: String?, corpSuffix: String) {
        binding.tvMeetingMemberName.text = name
        avatarUrl?.let { binding.tvMeetingMemberHeadIcon.setImageWithUrl(it) }
        binding.tvCorpSuffixName.text = corpSuffix
        binding.tvCorpSuffixName.setViewVisibleOrGone(corpSuffix.isNotEmpty())
    }

    fun setChecked(checked: Boolean) {
        binding.itemChecked.setViewVisibleOrGone(checked)
    }

    /** The list's member status; 2, the first in-meeting status, is the host. */
    fun setStatus(status: Int) {
        binding.tvMeetingMemberHost.setViewVisibleOrGone(status == STATUS_HOST)
    }

    /** A waiting member's row as the view model sends it ("title", "checked", "status"). */
    fun bindData(data: Variant) {
        val map = data.asMap()
        setUserInfo(map.getString("title"), null, "")
        setChecked(map.getBoolean("checked"))
        setStatus(map.getInt("status"))
        callback?.onItemUpdated(map)
    }

    companion object {
        private const val STATUS_HOST = 2
    }
}
