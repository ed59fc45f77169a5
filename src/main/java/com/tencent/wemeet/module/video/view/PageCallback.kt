package com.tencent.wemeet.module.video.view

import android.view.View

/** Told of each tile of a page that is on show (web tiles, and video tiles with their video). */
interface PageCallback {
    fun handleItem(item: VideoItem, view: View, page: ServiceWorkerRequestLogger?)
}
