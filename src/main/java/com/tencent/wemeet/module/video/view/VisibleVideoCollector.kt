package com.tencent.wemeet.module.video.view

import com.tencent.wemeet.module.api.VideoProvider

/**
 * The small video's part in collecting the videos on screen: the meeting's video view is handed
 * it through the small-video container.
 */
class VisibleVideoCollector(val smallVideoView: SmallVideoExtensionView) : VideoProvider.CollectVisibleVideoCallback
