package com.tencent.wemeet.module.video.view

import com.tencent.wemeet.sdk.appcommon.Variant

/** One tile of a custom page: its kind and the core's map of it (ids, rect, web url). */
class VideoItem(private val viewType: CustomVideoViewType, private val map: Variant.Map) {
    fun viewType(): CustomVideoViewType = viewType
    fun id(): Variant.Map = map
}
