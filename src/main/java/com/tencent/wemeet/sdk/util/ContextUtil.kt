package com.tencent.wemeet.sdk.util

import android.content.Context

object ContextUtil {
    /** False for no context or a finishing/destroyed activity. */
    fun isContextValid(context: Context?): Boolean = ActivityLauncher.isContextAlive(context)
}
