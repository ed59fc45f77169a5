package com.tencent.wemeet.sdk.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Starts [intent] from [context]; false when the context's activity is gone or nothing handles
 * the intent (a link with no browser, say).
 */
fun startActivitySafely(context: Context, intent: Intent): Boolean {
    if (!ActivityLauncher.isContextAlive(context)) return false
    return try {
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "no activity for $intent", e, "unknown_file", "unknown_method", 0)
        false
    }
}
