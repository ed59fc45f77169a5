package com.tencent.wemeet.sdk.base.router

import android.content.Context

interface UrlRouter {
    /**
     * By default the URL opens in the inner web view with an empty tag, in the caller's task.
     */
    fun openUrl(context: Context, url: String, useInnerWebView: Boolean = true, tag: String = "", newTask: Boolean = false)
}
