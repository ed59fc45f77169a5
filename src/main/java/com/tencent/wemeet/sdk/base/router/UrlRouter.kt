package com.tencent.wemeet.sdk.base.router

import android.content.Context

interface UrlRouter {
    /**
     * By default the URL opens in a new task with an empty tag, and the caller is not finished.
     */
    fun openUrl(context: Context, url: String, newTask: Boolean = true, tag: String = "", finish: Boolean = false)
}
