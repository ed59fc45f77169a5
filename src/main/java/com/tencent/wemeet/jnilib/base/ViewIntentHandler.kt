/*
 * Opens any uri through an implicit view intent. It first checks that an installed activity can
 * handle the intent and only then starts it.
 */
package com.tencent.wemeet.jnilib.base

import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object ViewIntentHandler {
    // 通过隐式打开任意URL
    fun openViewIntent(uri: Uri): Boolean {
        val viewIntent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // When nothing resolves, it returns false without trying to start anything.
        if (viewIntent.resolveActivity(BaseSDKContext.appContext.packageManager) != null) {
            try {
                ContextCompat.startActivity(
                    BaseSDKContext.appContext,
                    viewIntent,
                    null
                )
                return true
            } catch (e: Exception) {
                // A start that fails after a successful resolve is only logged, and the method
                // then falls through to return false.
                LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
            }
        }
        return false
    }
}
