package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.config

import android.content.pm.ActivityInfo
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.engine.CacheResourcesEngine
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.engine.ImageEngine
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.entity.LocalMedia
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.listener.OnResultCallbackListener

/**
 * What one pick was asked for; the picker screen reads the one in [current].
 */
class PictureSelectionConfig(val chooseMode: Int, val camera: Boolean) {
    var maxSelectNum = 9
    var selectionMode = MULTIPLE
    var imageSpanCount = 4
    var themeStyleId = 0
    var requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    var isCompress = false
    var compressSavePath: String? = null
    var minimumCompressSize = 100
    var queryMaxFileSizeMb = 0f
    var isPreviewImage = true
    var isPageStrategy = true
    var isSingleDirectReturn = false
    var enableCrop = false
    var freeStyleCropEnabled = false
    var showCropFrame = false
    var showCropGrid = false
    var aspectRatioX = 0
    var aspectRatioY = 0
    var imageEngine: ImageEngine? = null
    var cacheResourcesEngine: CacheResourcesEngine? = null
    var listener: OnResultCallbackListener<LocalMedia>? = null

    companion object {
        const val SINGLE = 1
        const val MULTIPLE = 2

        @JvmStatic
        var current: PictureSelectionConfig? = null
    }
}
