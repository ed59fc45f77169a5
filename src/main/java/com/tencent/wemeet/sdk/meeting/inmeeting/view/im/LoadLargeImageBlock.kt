/*
 * Rotates a bitmap held in a shared Ref to match the rotation degree read for the image at path,
 * replacing the Ref's element so callers read the result there. The invoke operator lets an
 * instance be called like a function.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.im

import android.content.Context
import android.graphics.Bitmap
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.PictureFileUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlin.jvm.internal.Ref

class LoadLargeImageBlock(
    private val context: Context,
    private val path: String,
    private val bitmapRef: Ref.ObjectRef<Bitmap?>
) {

    operator fun invoke() {
        val degree = PictureFileUtils.readPictureDegree(context, path)
        if (degree != 0) {
            val tag = LogTag.DEFAULT
            if (BaseSDKContext.isLogEnabled()) {
                LoggerHolder.log(7, tag.name, "image loaded degree=$degree", null, "unknown_file", "unknown_method", 0)
            }
            // A non-zero degree needs a bitmap already in the Ref; the !! throws otherwise.
            val source = bitmapRef.element!!
            bitmapRef.element = ChatImageUtil.rotateAndFlip(degree, source)
        }
    }

}
