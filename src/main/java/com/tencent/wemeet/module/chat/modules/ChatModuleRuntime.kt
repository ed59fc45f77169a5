package com.tencent.wemeet.module.chat.modules

import com.tencent.wemeet.module.base.ModuleViewRegistry
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.view.ChatSettingView
import com.tencent.wemeet.module.chat.view.InMeetingBulletControlView
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

/**
 * Registers the chat views that other modules inflate by class name (the chat-mode setting
 * inside the member settings, the meeting's bullet control panel) when the object is first used.
 */
internal object ChatModuleRuntime : ModuleRuntime(ChatModuleConfig) {
    init {
        ModuleViewRegistry.registerView(ChatSettingView::class.java, R.layout.tmsdk_chat_setting_view)
        ModuleViewRegistry.registerView(InMeetingBulletControlView::class.java, R.layout.tmsdk_layout_bullet_control_view)
    }
}
