/*
 * Extends the base chrome client so that progress and title updates are posted to the main thread
 * as tasks holding this client, after the base handling has run.
 */
package com.tencent.wemeet.websdk

import com.tencent.wemeet.websdk.internal.MainThreadUtils
import com.tencent.wemeet.websdk.internal.WebViewSessionApi
import com.tencent.wemeet.websdk.wmwebview.WebChromeClientBase
import com.tencent.wemeet.websdk.wmwebview.WmWebView

open class WebChromeClientExt(webView: WmWebView) : WebChromeClientBase(webView) {

    /**
     * Must be assigned before any code reads it; an earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bridge: WebViewSessionApi

    override fun onProgressChanged(view: WmWebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        MainThreadUtils.runOnMainThread(ProgressChangedTask(newProgress, this))
    }

    override fun onReceivedTitle(view: WmWebView?, title: String?) {
        super.onReceivedTitle(view, title)
        MainThreadUtils.runOnMainThread(ReceivedTitleTask(title, this))
    }
}
