/*
 * Resolves a URL to a file through CacheFileResolver.getCacheFileTo4x and returns that file's
 * absolute path, or an empty string when no file is resolved.
 */
package com.tencent.wemeet.module.mediaprocess.view.utils

import android.content.Context

import com.tencent.wemeet.components.webcore.CacheFileResolver
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.engine.CacheResourcesEngine

class FileCachePathEngine : CacheResourcesEngine {
    override fun onCachePath(context: Context, url: String): String {
        return CacheFileResolver.getCacheFileTo4x(context, url)?.absolutePath ?: ""
    }
}
