package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.engine

import android.content.Context

/**
 * Maps a picked item's url to a cached local file path; "" when there is none.
 */
interface CacheResourcesEngine {
    fun onCachePath(context: Context, url: String): String
}
