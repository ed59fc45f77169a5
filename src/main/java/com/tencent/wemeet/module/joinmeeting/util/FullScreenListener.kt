package com.tencent.wemeet.module.joinmeeting.util

/**
 * Told by a warm-up player when it enters or leaves full screen.
 */
interface FullScreenListener {
    fun onFullScreenChanged(isFullScreen: Boolean)
}
