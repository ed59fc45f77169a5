/*
 * Top bar of the chat panel, built from one inflated layout that holds two groups: a normal group
 * and a back group. setPrivateChat chooses which group is visible, and also which set of views the
 * title setter and the button getters resolve to. Call setPrivateChat before fetching
 * noticeButton, settingButton, fullButton or splitButton, since a later switch makes the getters
 * return different views. Back clicks go to one stored listener, which is cleared on detach. In
 * portrait, both onConfigurationChanged and updateVisibilityForOrientation make the bar visible.
 */
package com.tencent.wemeet.module.chat.view.main

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.wemeet.ktextensions.isPortrait
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.binding.ChatTopBarBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.view.isVisible
import com.tencent.wemeet.sdk.view.setVisible

/**
 * 聊天面板顶部栏
 * 私聊和普通聊天共用同一布局，通过切换 normalGroup / backGroup 的可见性来适配
 */
@WemeetModule(name = "chat")
class ChatPanelTopBar @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(ctx, attrs, defStyleAttr) {

    private val binding = ChatTopBarBinding.inflate(LayoutInflater.from(context), this)

    init {
        tag = "ChatPanelTopBar"
    }

    private var backClickListener: (() -> Unit)? = null

    private var isPrivateChat: Boolean = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        
        // 设置返回按钮点击事件，仅在返回栏可见时响应
        binding.chatBack.setOnThrottleClickListener {
            // The back button only acts while the back group is visible, which is private-chat
            // mode.
            if (binding.backGroup.isVisible()) {
                backClickListener?.invoke()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A bar that is detached and then attached again has no back listener until
        // setOnBackClickListener is called again.
        backClickListener = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isPortrait()) {
            setVisible(true)
        }
    }

    fun setOnBackClickListener(listener: () -> Unit) {
        backClickListener = listener
    }

    /**
     * 设置私聊模式
     * @param isPrivate true 表示私聊
     */
    fun setPrivateChat(isPrivate: Boolean) {
        isPrivateChat = isPrivate
        // 私聊：显示返回栏 backGroup
        // 否则：显示普通栏 normalGroup
        binding.normalGroup.setVisible(!isPrivate)
        binding.backGroup.setVisible(isPrivate)
    }

    /**
     * 根据方向调整显示时机
     */
    fun updateVisibilityForOrientation(shouldHide: Boolean) {
        // Only landscape with shouldHide true hides the bar. Portrait shows it whatever shouldHide
        // is, and landscape with false also shows it.
        setVisible(isPortrait() || !shouldHide)
    }

    fun setTitleText(title: String?) {
        getChatTitle().text = title
    }

    fun setNoticeRedDot(hasNewNotice: Boolean) {
        // The background is set on the current mode's notice button only. After a mode switch, the
        // other group's button keeps whatever background it had.
        noticeButton.setBackgroundResource(
            if (hasNewNotice) R.drawable.tmsdk_wm_chat_notice_with_redot
            else R.drawable.tmsdk_wm_chat_notice
        )
    }

    val closeButton: ImageView get() {
        return binding.chatClose
    }

    private fun getChatTitle(): TextView {
        return if (isPrivateChat) binding.chatBackTitle else binding.chatNormalTitle
    }

    val noticeButton: FrameLayout get() {
        return if (isPrivateChat) binding.chatBackNotice else binding.chatNormalNotice
    }

    val settingButton: ImageView get() {
        return if (isPrivateChat) binding.chatBackSetting else binding.chatNormalSetting
    }

    val fullButton: ImageView get() {
        return if (isPrivateChat) binding.chatBackFull else binding.chatNormalFull
    }

    val splitButton: ImageView get() {
        return if (isPrivateChat) binding.chatBackSplit else binding.chatNormalSplit
    }
}
