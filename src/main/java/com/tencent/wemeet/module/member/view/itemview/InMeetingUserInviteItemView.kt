/*
 * Renders one in-meeting invite row with the name, avatar and colored participation status from a
 * user map, plus up to two action icons. updateActions picks each icon's drawable from its action
 * type and stores that type in the icon's tag. onClick sends the tag back to the view model, so
 * the clicked icon's tag is the only thing that says which action was chosen. The binding is
 * inflated when the view is built, and this view is set as the click listener for both icons at
 * that point.
 */
package com.tencent.wemeet.module.member.view.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.binding.InviteItemBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils

/**
 * @desc 会中呼叫项
 */
@WemeetModule(name = "member")
class InMeetingUserInviteItemView(
    ctx: Context,
    attrs: AttributeSet
) : ConstraintLayout(ctx, attrs), View.OnClickListener, MemberUserInfoView {

    override var userInfo: Variant.Map? = null
    /**
     * Inflating with this view as the parent attaches the layout's children directly. Wiring the
     * listeners here means they are in place before any data arrives.
     */
    val binding = InviteItemBinding.inflate(LayoutInflater.from(context), this).apply {
        actionIv.setOnClickListener(this@InMeetingUserInviteItemView)
        subActionIv.setOnClickListener(this@InMeetingUserInviteItemView)
    }

    override val viewModelType: Int
        get() = 598864983

    override fun bindUserInfo(userInfo: Variant.Map) = binding.run {
        tvDisplayName.text = userInfo.getString("nickname")
        avatarView.setAvatarData(userInfo)
        avatarView.loadAvatar()
        val statusText = userInfo.getString("participation_status_text")
        // The stored color has no leading hash, so one is added before parsing; for example,
        // "FF8800" becomes "#FF8800".
        val statusTextColor = "#${userInfo.getString("participation_status_text_color")}".toColorOrDefault()
        statusTv.text = statusText
        statusTv.setTextColor(statusTextColor)
    }

    override fun updateActions(actions: Variant.List) {
        // Only the first two entries are read. An empty list hides the whole action area.
        if (actions.sizeDeprecated() > 0) {
            ViewUtils.setVisible(binding.actionIv, true)
            val type = actions[0].asMap().getInt("action_type")
            binding.actionIv.setBackgroundResource(getActionIconRes(type))
            // The tag holds the raw action type, which onClick sends unchanged.
            binding.actionIv.tag = type

            if (actions.sizeDeprecated() == 1) {
                // 只有一个操作
                ViewUtils.setVisible(binding.subActionIv, false)
            } else if (actions.sizeDeprecated() == 2) {
                // 有两个操作
                val subActionType = actions[1].asMap().getInt("action_type")
                // The second icon is set up the same way as the first, and its type goes into its
                // own tag.
                binding.subActionIv.setBackgroundResource(getActionIconRes(subActionType))
                binding.subActionIv.tag = subActionType
                ViewUtils.setVisible(binding.subActionIv, true)
            }
            // 显示操作区域
            ViewUtils.setVisible(binding.actionLayout, true)
        } else {
            // 隐藏操作区域
            ViewUtils.setVisible(binding.actionLayout, false)
        }
    }

    /**
     * Types 0 and 1 share the reinvite icon. Any other unlisted type is logged and returns 0, and
     * setBackgroundResource(0) removes the background.
     */
    private fun getActionIconRes(type: Int): Int {
        return when (type) {
            0, 1 -> {
                R.drawable.tmsdk_selector_pstn_reinvite
            }
            2 -> {
                R.drawable.tmsdk_selector_pstn_cancel_invite
            }
            3 -> {
                R.drawable.tmsdk_selector_pstn_remove
            }
            else -> {
                LoggerHolder.log(1, LogTag.DEFAULT.name, "unknown type: $type, please check!", null, "unknown_file", "unknown_method", 0)
                0
            }
        }
    }

    override fun onClick(v: View) {
        // The event carries whatever is in the tapped icon's tag under "action_type".
        getViewModel().handle(848026875, Variant.ofMap("action_type" to v.tag))
    }
}
