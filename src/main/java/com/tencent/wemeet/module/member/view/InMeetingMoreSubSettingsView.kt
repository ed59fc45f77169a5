/*
 * Holds four settings sub-pages in one layout: chat, member permissions, recording and
 * mute-on-join. showPage makes one of them visible at a time. The chat and recording setting views
 * come from other modules and are inflated by class name into view stubs during init.
 * onFinishInflate then looks them up by id and wires their headers and back buttons. The member
 * and mute-on-join pages get callback objects built around this view. Back taps go to callBack, so
 * setCallBack must be called before they have any effect.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.base.ModuleViewInflater
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.member.binding.MoreSubSettingsBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.meeting.inmeeting.view.settings.BaseSettingView
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.view.ViewUtils

/**
 * 设置页面的子页面
 */
@WemeetModule(name = "member")
class InMeetingMoreSubSettingsView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Passing this as the parent attaches the inflated layout directly under this
     * ConstraintLayout.
     */
    private val binding = MoreSubSettingsBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Each class is named by string, so the view stub is filled without this module referring
        // to the chat or record module at compile time. onFinishInflate expects these views to be
        // findable by id afterwards.
        ModuleViewInflater.inflateModuleView(
            context,
            binding.userRecordModeSettingViewStub,
            "com.tencent.wemeet.module.record.view.RecordSettingView"
        )
        ModuleViewInflater.inflateModuleView(
            context,
            binding.userChatModeSettingViewStub,
            "com.tencent.wemeet.module.chat.view.ChatSettingView"
        )
    }


    /**
     * Wiring happens here rather than in init so that the layout and the stub-inflated module
     * views are all in place before they are configured.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        findViewById<BaseSettingView<*>>(BaseR.id.userChatModeSettingView).apply {
            setHeaderColor(R.color.tmsdk_wm_bg_light_setting)
            // Only the chat page hides its right close button; the recording page keeps its own,
            // so the pages differ here.
            ViewUtils.setVisible(rightCloseButton, false)
            leftBackButton.setOnClickListener {
                // The qualified this refers to the outer view; inside apply, a bare this would
                // mean the setting view itself.
                this@InMeetingMoreSubSettingsView.callBack?.onBack()
            }
        }
        findViewById<BaseSettingView<*>>(BaseR.id.userRecordModeSettingView).apply {
            setHeaderColor(R.color.tmsdk_wm_bg_light_setting)
            leftBackButton.setOnClickListener {
                this@InMeetingMoreSubSettingsView.callBack?.onBack()
            }
        }

        // 用户权限设置项
        binding.membershipMenuView.apply {
            setHeaderColor(R.color.tmsdk_wm_bg_light_setting)
            setCallBack(MembershipMenuCallback(this@InMeetingMoreSubSettingsView))
        }

        // 静音入会设置项
        binding.muteOnJoinSelectView.apply {
            setHeaderColor(R.color.tmsdk_wm_bg_light_setting)
            setCallBack(MuteOnJoinCallback(this@InMeetingMoreSubSettingsView))
        }
    }

    /**
     * Stays null until setCallBack is called; the safe calls in the back handlers make taps before
     * that point do nothing.
     */
    internal var callBack: BackListener? = null

    fun setCallBack(callback: BackListener) {
        this.callBack = callback
    }

    // 0: 聊天设置, 1: 成员权限, 2: 录制设置, 3: 静音入会
    fun showPage(state: Int) {
        when (state) {
            0 -> {
                findViewById<View>(BaseR.id.userChatModeSettingView).visibility = View.VISIBLE
                findViewById<View>(BaseR.id.userRecordModeSettingView).visibility = View.GONE
                binding.membershipMenuView.visibility = View.GONE
                binding.muteOnJoinSelectView.visibility = View.GONE
            }
            1 -> {
                findViewById<View>(BaseR.id.userChatModeSettingView).visibility = View.GONE
                findViewById<View>(BaseR.id.userRecordModeSettingView).visibility = View.GONE
                binding.membershipMenuView.visibility = View.VISIBLE
                binding.muteOnJoinSelectView.visibility = View.GONE
            }
            2 -> {
                findViewById<View>(BaseR.id.userChatModeSettingView).visibility = View.GONE
                findViewById<View>(BaseR.id.userRecordModeSettingView).visibility = View.VISIBLE
                binding.membershipMenuView.visibility = View.GONE
                binding.muteOnJoinSelectView.visibility = View.GONE
            }
            3 -> {
                findViewById<View>(BaseR.id.userChatModeSettingView).visibility = View.GONE
                findViewById<View>(BaseR.id.userRecordModeSettingView).visibility = View.GONE
                binding.membershipMenuView.visibility = View.GONE
                binding.muteOnJoinSelectView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Implemented by the host to leave this sub-settings screen when a page's back button is
     * tapped.
     */
    interface BackListener {
        fun onBack()
    }
}
