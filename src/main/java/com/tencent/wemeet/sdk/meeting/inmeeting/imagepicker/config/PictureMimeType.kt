package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.config

/**
 * Choose modes passed to openGallery/openCamera, and checks on a picked item's mime type.
 */
object PictureMimeType {
    const val ALL = 0
    const val IMAGE = 1
    const val VIDEO = 2

    @JvmStatic
    fun ofAll(): Int = ALL

    @JvmStatic
    fun ofImage(): Int = IMAGE

    @JvmStatic
    fun ofVideo(): Int = VIDEO

    @JvmStatic
    fun isHasImage(mimeType: String?): Boolean = mimeType != null && mimeType.startsWith("image")

    @JvmStatic
    fun isHasVideo(mimeType: String?): Boolean = mimeType != null && mimeType.startsWith("video")

    // The intent type that the system picker is opened with for a choose mode.
    internal fun intentType(chooseMode: Int): String = when (chooseMode) {
        IMAGE -> "image/*"
        VIDEO -> "video/*"
        else -> "*/*"
    }
}
