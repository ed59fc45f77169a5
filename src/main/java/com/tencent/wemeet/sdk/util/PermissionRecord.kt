package com.tencent.wemeet.sdk.util

import android.content.Context
import com.tencent.wemeet.sdk.app.AppContextHolder

/** Remembers, per request key, when a permission was last allowed; kept across runs. */
object PermissionRecord {
    private const val PREFS = "permission_record"

    fun onPermissionAllowed(key: String) {
        AppContextHolder.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putLong(key, System.currentTimeMillis()).apply()
    }
}
