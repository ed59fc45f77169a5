/*
 * Maps six extension layout ids to layout resources of the video module. The ids use dotted names
 * such as extension:video.video_layout, and each key is distinct. The map is built once and shared
 * by every read of viewMapping.
 */
package com.tencent.wemeet.module.video.modules

import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object VideoViewMapping: ViewMapping() {
    private val viewMap: Map<LayoutId, Int> = mapOf(
        LayoutId.of("extension:video") to R.layout.tmsdk_video_view,
        LayoutId.of("extension:pip") to R.layout.tmsdk_pip_icon,
        LayoutId.of("extension:video.video_layout") to R.layout.tmsdk_video_container,
        LayoutId.of("extension:video.small_video_layout") to R.layout.tmsdk_small_video_extension_view,
        LayoutId.of("extension:left_bottom") to R.layout.tmsdk_video_left_bottom_view,
        LayoutId.of("extension:video.inmeeting_switch_resolution") to R.layout.tmsdk_wm_video_in_meeting_resolution_view,
    )

    override val viewMapping: Map<LayoutId, Int>
        get() = viewMap
}
