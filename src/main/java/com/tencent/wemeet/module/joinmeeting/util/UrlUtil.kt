package com.tencent.wemeet.module.joinmeeting.util

import android.net.Uri

/**
 * Short descriptions of warm-up media urls for the log: where a url points and what kind of file
 * it names, without writing out its query.
 */
object UrlUtil {

    fun urlSummary(url: String): String {
        if (url.isEmpty()) {
            return "[empty]"
        }
        val uri = Uri.parse(url)
        return "[${uri.scheme}://${uri.host} len=${url.length}]"
    }

    fun mediaUrlInfo(url: String): String {
        return "[media:${extensionOf(url)}]"
    }

    fun imageUrlInfo(url: String): String {
        return "[image:${extensionOf(url)}]"
    }

    private fun extensionOf(url: String): String {
        val name = Uri.parse(url).lastPathSegment ?: return ""
        val dot = name.lastIndexOf('.')
        return if (dot < 0) "" else name.substring(dot + 1).lowercase()
    }
}
