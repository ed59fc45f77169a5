/*
 * Routes URL-open requests from the UrlRouter interface straight to
 * GestureBrowserActivity.openUrl, passing every argument through unchanged; the object keeps no
 * state of its own.
 */
package com.tencent.wemeet.components.webcore

import android.content.Context
import com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity
import com.tencent.wemeet.sdk.base.router.UrlRouter

/**
 * 手势检测的浏览器页面路由
 */
object GestureBrowserRouter : UrlRouter {
    override fun openUrl(
        context: Context,
        url: String,
        fullScreen: Boolean,
        webViewTitle: String,
        showBackButton: Boolean
    ) {
        GestureBrowserActivity.openUrl(context, url, fullScreen, webViewTitle, showBackButton)
    }
}
