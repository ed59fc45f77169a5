/*
 * Lets callers write webView.recycleWebView(needReset) instead of calling the companion function.
 */
package com.tencent.wemeet.websdk.preload

internal fun TmReuseWebView.recycleWebView(needReset: Boolean) {
    TmReuseWebView.recycleWebView(this, needReset)
}
