package com.tencent.wemeet.sdk.util

import android.content.Context

/**
 * True unless the context is (or wraps) an activity that is finishing or destroyed.
 */
fun Context.isSafeContext(): Boolean = ActivityLauncher.isContextAlive(this)
