package com.tencent.wemeet.module.chat.modules

import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

internal object ChatViewMapping : ViewMapping() {
    /**
     * The meeting float container's bullet extension and the toolbar's chat button; other chat views are inflated by class name
     * (ModuleViewRegistry).
     */
    override val viewMapping: Map<LayoutId, Int> = mapOf(
        LayoutId.of("extension:chat.bullet") to R.layout.tmsdk_layout_bullet_control_view,
        LayoutId.of("extension:chat") to R.layout.tmsdk_chat_toolbar_chat_view
    )
}
