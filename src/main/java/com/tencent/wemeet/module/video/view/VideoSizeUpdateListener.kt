package com.tencent.wemeet.module.video.view

/**
 * Told by the small video when its size changes (audio or video, landscape or portrait frames), so
 * the floating view holding it settles again within its parent when it is out of place.
 */
interface VideoSizeUpdateListener {
    fun checkVisibility()

    fun onVideoSizeUpdated() {
        checkVisibility()
    }
}
