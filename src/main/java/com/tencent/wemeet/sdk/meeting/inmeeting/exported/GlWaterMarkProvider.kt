package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import android.graphics.Bitmap

/**
 * The meeting's watermark view as the video renderer asks it: a bitmap of the watermark to draw
 * over the video, or null while none shows.
 */
interface GlWaterMarkProvider {
    fun getGlWaterMarkVideoBitmap(): Bitmap?
}
