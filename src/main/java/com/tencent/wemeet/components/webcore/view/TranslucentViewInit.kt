/*
 * Waits timeoutMs, then enables the loading view on the main thread; cancelling during the delay
 * skips that.
 */
package com.tencent.wemeet.components.webcore.view

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun runTranslucentViewInit(webView: CommonBrowserView) {
    delay(webView.timeoutMs)
    withContext(Dispatchers.Main) {
        webView.showLoadingView = true
    }
}
