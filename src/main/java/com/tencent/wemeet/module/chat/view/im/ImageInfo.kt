/*
 * Turns one image message map into a list of serializable ImageInfo, one per entry in the
 * message's "msg_content" list, keeping the list's order. Each entry holds three sizes of the same
 * picture (thumb, large and orig), each with id, url, size, local path and download status, plus a
 * path for sending the original and optional GIF fields. The message-level "msg_id" and
 * "msg_is_self" are read once and copied into every entry. Any absent key falls back to an empty
 * string, 0 or false.
 */
package com.tencent.wemeet.module.chat.view.im

import com.tencent.wemeet.sdk.appcommon.Variant

import java.io.Serializable

/**
 * Defaults on the four GIF parameters let a caller build a plain still image by passing only the
 * first twenty-one arguments.
 */
data class ImageInfo(
    val isSender: Boolean,
    val sendOrigPath: String,
    private val thumbId: String,
    val thumbUrl: String,
    val thumbWidth: Int,
    val thumbHeight: Int,
    val thumbPath: String,
    val thumbDownloadStatus: Int,
    val largeId: String,
    val largeUrl: String,
    private val largeWidth: Int,
    private val largeHeight: Int,
    val largePath: String,
    val largeDownloadStatus: Int,
    private val origId: String,
    private val origUrl: String,
    val origWidth: Int,
    val origHeight: Int,
    private val origPath: String,
    private val origDownloadStatus: Int,
    val msgId: String,
    // A GIF keeps its animation: shown from its file once downloaded, else from its url.
    val isGif: Boolean = false,
    val gifFilePath: String = "",
    val gifUrl: String = "",
    val gifFileError: Int = 0
) : Serializable {

    companion object {
        /**
         * An empty "msg_content" list gives an empty list rather than an error.
         */
        fun fromMap(item: Variant.Map): ArrayList<ImageInfo> {
            val imageInfos = ArrayList<ImageInfo>()
            // "msg_content" is read without a has() check, unlike the other keys.
            val msgContent = item["msg_content"].asList()
            val msgId = if (item.has("msg_id")) item.getString("msg_id") else ""
            val isSender = if (item.has("msg_is_self")) item.getBoolean("msg_is_self") else false
            msgContent.forEach {
                val data = it.asMap()
                val sendOrigPath = if (data.has("send_orig_path")) data.getString("send_orig_path") else ""
                val thumbId = if (data.has("thumb_id")) data.getString("thumb_id") else ""
                val thumbUrl = if (data.has("thumb_url")) data.getString("thumb_url") else ""
                val thumbWidth = if (data.has("thumb_width")) data.getInt("thumb_width") else 0
                val thumbHeight = if (data.has("thumb_height")) data.getInt("thumb_height") else 0
                val thumbPath = if (data.has("thumb_path")) data.getString("thumb_path") else ""
                val thumbDownloadStatus = if (data.has("thumb_download_status")) data.getInt("thumb_download_status") else 0
                val largeId = if (data.has("large_id")) data.getString("large_id") else ""
                val largeUrl = if (data.has("large_url")) data.getString("large_url") else ""
                val largePath = if (data.has("large_path")) data.getString("large_path") else ""
                val largeDownloadStatus = if (data.has("large_download_status")) data.getInt("large_download_status") else 0
                val largeWidth = if (data.has("large_width")) data.getInt("large_width") else 0
                val largeHeight = if (data.has("large_height")) data.getInt("large_height") else 0
                val origId = if (data.has("orig_id")) data.getString("orig_id") else ""
                val origUrl = if (data.has("orig_url")) data.getString("orig_url") else ""
                val origWidth = if (data.has("orig_width")) data.getInt("orig_width") else 0
                val origHeight = if (data.has("orig_height")) data.getInt("orig_height") else 0
                val origPath = if (data.has("orig_path")) data.getString("orig_path") else ""
                val origDownloadStatus = if (data.has("orig_download_status")) data.getInt("orig_download_status") else 0
                // Arguments are positional and must follow the constructor order, not the order
                // the values were read in. For example, largeWidth and largeHeight go before
                // largePath even though they are read after it. Swapping two neighbouring Ints or
                // Strings would still compile and would silently mix up the fields. For "is_gif",
                // the && stops getBoolean from being called when the key is absent, so the default
                // is false.
                imageInfos.add(
                    ImageInfo(
                        isSender,
                        sendOrigPath,
                        thumbId,
                        thumbUrl,
                        thumbWidth,
                        thumbHeight,
                        thumbPath,
                        thumbDownloadStatus,
                        largeId,
                        largeUrl,
                        largeWidth,
                        largeHeight,
                        largePath,
                        largeDownloadStatus,
                        origId,
                        origUrl,
                        origWidth,
                        origHeight,
                        origPath,
                        origDownloadStatus,
                        msgId,
                        data.has("is_gif") && data.getBoolean("is_gif"),
                        if (data.has("gif_file_path")) data.getString("gif_file_path") else "",
                        if (data.has("gif_url")) data.getString("gif_url") else "",
                        if (data.has("gif_file_error")) data.getInt("gif_file_error") else 0
                    )
                )
            }
            return imageInfos;
        }
    }
}
