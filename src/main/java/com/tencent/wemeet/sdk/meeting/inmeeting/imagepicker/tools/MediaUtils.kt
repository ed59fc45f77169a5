package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools

object MediaUtils {
    /**
     * A long image is more than three times as high as it is wide; such images are shown in the
     * pannable long-image view instead of a plain ImageView.
     */
    @JvmStatic
    fun isLongImg(width: Int, height: Int): Boolean = width > 0 && height > width * 3
}
