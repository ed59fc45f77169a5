package com.tencent.wemeet.module.chat.modules

import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

internal object ChatViewMapping : ViewMapping() {
    /**
     * The meeting float container's bullet extension, the toolbar's chat button, the chat
     * panel's input pane and message list (`ChatFullView` places them by these ids) and a
     * message's content in its row, one view for each kind of message; other chat views are
     * inflated by class name (ModuleViewRegistry).
     */
    override val viewMapping: Map<LayoutId, Int> = mapOf(
        LayoutId.of("extension:chat.bullet") to R.layout.tmsdk_layout_bullet_control_view,
        LayoutId.of("extension:chat") to R.layout.tmsdk_chat_toolbar_chat_view,
        LayoutId.of("extension:chat.pane_input") to R.layout.tmsdk_chat_main_extension_layout_input,
        LayoutId.of("extension:chat.panel_history_list") to R.layout.tmsdk_chat_main_extension_layout_message_list,
        LayoutId.of("extension:chat.message_text") to R.layout.tmsdk_chat_main_extension_layout_message_text,
        LayoutId.of("extension:chat.message_image") to R.layout.tmsdk_chat_main_extension_layout_message_image,
        LayoutId.of("extension:chat.message_file") to R.layout.tmsdk_chat_main_extension_layout_message_file,
        LayoutId.of("extension:chat.message_face") to R.layout.tmsdk_chat_main_extension_layout_message_face,
        LayoutId.of("extension:chat.message_notice") to R.layout.tmsdk_chat_main_extension_layout_message_notice,
        LayoutId.of("extension:chat.message_tip") to R.layout.tmsdk_chat_main_extension_layout_message_tip,
        LayoutId.of("extension:chat.message_open_app") to R.layout.tmsdk_chat_main_extension_layout_message_open_app,
        LayoutId.of("extension:chat.message_business") to R.layout.tmsdk_wm_chat_main_extension_layout_message_business
    )
}
