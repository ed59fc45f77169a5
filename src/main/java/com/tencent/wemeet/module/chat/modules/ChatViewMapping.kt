package com.tencent.wemeet.module.chat.modules

import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

internal object ChatViewMapping : ViewMapping() {
    /**
     * No extension layouts: chat views are inflated by class name (ModuleViewRegistry).
     */
    override val viewMapping: Map<LayoutId, Int> = mapOf()
}
