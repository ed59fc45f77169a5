/*
 * Answers cache-path lookups for the image picker by asking CacheFileResolver.getCacheFileTo4x for
 * a file, and returns an empty string when none is resolved.
 */
package com.tencent.wemeet.components.webcore

import android.content.Context
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.engine.CacheResourcesEngine

class CacheFilePathEngine : CacheResourcesEngine {
    override fun onCachePath(context: Context, url: String): String {
        return CacheFileResolver.getCacheFileTo4x(context, url)?.absolutePath ?: ""
    }
}
