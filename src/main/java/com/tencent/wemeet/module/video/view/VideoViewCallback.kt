package com.tencent.wemeet.module.video.view

/**
 * What a rendered video tells the view that shows it: the size of its frames and the actions
 * done on it, which the view passes on to its view model.
 */
interface VideoViewCallback {
    fun onImageSizeChange(width: Int, height: Int)

    fun onViewAction(action: Int)
}
