package com.tencent.wemeet.sdk.util

import android.net.Uri

/**
 * Paths as the app names them: assets as "file:///android_asset/<path>" (or "asset://<path>"),
 * web files as http(s) URLs.
 */
object FileUtils {
    private const val ANDROID_ASSET = "file:///android_asset/"
    private const val ASSET_SCHEME = "asset://"

    fun isAssetPath(path: String): Boolean = path.startsWith(ANDROID_ASSET) || path.startsWith(ASSET_SCHEME)

    /**
     * The path inside the assets; other paths are returned as they are.
     */
    fun toAssetPath(path: String): String = when {
        path.startsWith(ANDROID_ASSET) -> path.substring(ANDROID_ASSET.length)
        path.startsWith(ASSET_SCHEME) -> path.substring(ASSET_SCHEME.length)
        else -> path
    }

    fun isUrl(path: String): Boolean = path.startsWith("http://") || path.startsWith("https://")

    /**
     * True when the text has a scheme ("content:", "file:", "https:" ...).
     */
    fun isUri(path: String): Boolean = !Uri.parse(path).scheme.isNullOrEmpty()

    val dataIo: DataIo = DataIo

    object DataIo {
        /**
         * The URL of a file in the app's assets.
         */
        fun fileUrl(assetPath: String): String = ANDROID_ASSET + assetPath
    }
}
