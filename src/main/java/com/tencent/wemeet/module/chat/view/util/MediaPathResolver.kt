package com.tencent.wemeet.module.chat.view.util

import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.entity.LocalMedia
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.SdkVersionUtils

/**
 * The file to send for a picked picture.
 */
object MediaPathResolver {
    /**
     * The compressed output first, then the Android Q copy, the cropped file and the original;
     * empty paths count as absent, and null means none is left.
     */
    fun getPath(media: LocalMedia): String? {
        if (media.isCompressed && !media.compressPath.isNullOrEmpty()) {
            return media.compressPath
        }
        if (SdkVersionUtils.checkedAndroid_Q() && !media.androidQToPath.isNullOrEmpty()) {
            return media.androidQToPath
        }
        if (media.isCut && !media.cutPath.isNullOrEmpty()) {
            return media.cutPath
        }
        return if (media.path.isNullOrEmpty()) null else media.path
    }
}
