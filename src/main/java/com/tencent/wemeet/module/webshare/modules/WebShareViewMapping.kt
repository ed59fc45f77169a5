/*
 * Maps the two extension layout ids the web-share module handles to the Android layouts that are
 * inflated for them.
 */
package com.tencent.wemeet.module.webshare.modules

import com.tencent.wemeet.module.webshare.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

internal object WebShareViewMapping : ViewMapping() {
    /**
     * Built once when the object is first used; each key is a LayoutId parsed from its string,
     * paired with a layout resource id.
     */
    private val viewMap = mapOf<LayoutId, Int>(
        LayoutId.of("extension:web_share.web_share_layout") to R.layout.tmsdk_web_share_inmeeting_view,
        LayoutId.of("extension:webshare.unfold") to R.layout.tmsdk_web_share_video_switch_doc_view,
    )

    override val viewMapping: Map<LayoutId, Int>
        get() = viewMap

}
