package com.tencent.wemeet.module.caption.modules

import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

internal object CaptionViewMapping : ViewMapping() {
    /**
     * No extension layouts: the caption view is inflated by class name (ModuleViewRegistry).
     */
    override val viewMapping: Map<LayoutId, Int> = mapOf()
}
