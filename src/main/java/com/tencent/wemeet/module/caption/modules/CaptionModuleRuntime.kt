package com.tencent.wemeet.module.caption.modules

import com.tencent.wemeet.module.base.ModuleViewRegistry
import com.tencent.wemeet.module.caption.R
import com.tencent.wemeet.module.caption.view.CaptionView
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

/**
 * Registers the caption view, which InMeetingActivity inflates by class name, when the object is
 * first used.
 */
internal object CaptionModuleRuntime : ModuleRuntime(CaptionModuleConfig) {
    init {
        ModuleViewRegistry.registerView(CaptionView::class.java, R.layout.tmsdk_wm_caption_view)
    }
}
