/*
 * Data class of share content where url, thumb, packageName, appName and message are required and
 * title, summary, thumb and message stay reassignable.
 */
package com.tencent.wemeet.sdk.sharing

import android.graphics.Bitmap
import com.tencent.wemeet.sdk.sharing.thumb.Thumb

data class SharingParams(
    var title: String = "",
    var summary: String = "",
    val url: String,
    var thumb: Thumb,
    val packageName: String,
    val appName: String,
    val path: String = "",
    var message: String,
    val bitmap: Bitmap? = null,
    val scene: Int = 0,
    val from: Int = 0,
    val filePath: String = "",
    val extraInfo: Map<String, Any> = mutableMapOf()
)
