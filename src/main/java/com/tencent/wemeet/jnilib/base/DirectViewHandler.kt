/*
 * Opens a uri with a plain ACTION_VIEW intent and reports true or false instead of throwing.
 */
package com.tencent.wemeet.jnilib.base

import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object DirectViewHandler {
    // 直接通过 ACTION_VIEW 的形式启动URL
    fun startViewIntent(uri: Uri): Boolean {
        // There is no resolve check first, so a uri no app can handle shows up as an exception
        // caught below.
        try {
            ContextCompat.startActivity(
                BaseSDKContext.appContext,
                Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                null
            )
            return true
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
        return false
    }
}
