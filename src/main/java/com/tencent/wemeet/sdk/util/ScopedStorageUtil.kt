package com.tencent.wemeet.sdk.util

import android.os.Build
import android.os.Environment

/**
 * Whether the app sees shared storage through scoped storage (Android Q on, unless the app keeps
 * the legacy view).
 */
object ScopedStorageUtil {
    fun isBeforeAndroidQ(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q

    fun isScopedStorageMode(): Boolean = !isBeforeAndroidQ() && !Environment.isExternalStorageLegacy()
}
