/*
 * Maps three audio extension layout ids to this module's layout resources.
 */
package com.tencent.wemeet.module.audio.modules

import com.tencent.wemeet.module.audio.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

internal object AudioViewMapping : ViewMapping() {
    /**
     * Keys must stay distinct, because mapOf keeps only the last pair for a repeated key.
     */
    override val viewMapping = mapOf(
        LayoutId.of("extension:audio") to R.layout.tmsdk_audio_view_outer,
        LayoutId.of("extension:audio.disconnect") to R.layout.tmsdk_audio_connection_icon_view,
        LayoutId.of("extension:audio.audio_layout") to R.layout.tmsdk_audio_layout
    )
}
