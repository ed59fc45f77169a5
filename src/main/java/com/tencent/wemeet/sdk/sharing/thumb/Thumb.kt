package com.tencent.wemeet.sdk.sharing.thumb

import androidx.annotation.DrawableRes

/**
 * The small picture shown with a shared link: taken from [url] or the local [path] when given,
 * else the app's [defRes]; [filename] names it when it is saved for the target app. [data] holds
 * the picture's bytes once they are read.
 */
class Thumb(
    val filename: String,
    @DrawableRes val defRes: Int,
    val url: String? = null,
    val path: String? = null,
) {
    var data: ByteArray? = null
}
