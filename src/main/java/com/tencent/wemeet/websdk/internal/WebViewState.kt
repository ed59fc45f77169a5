/*
 * Snapshots back/forward availability, URL and progress once; these vals never refresh later.
 */
package com.tencent.wemeet.websdk.internal

internal class WebViewState(tmWebViewRemote: WebViewRemote) {
    val canGoBack = tmWebViewRemote.canGoBack()

    val canGoForward = tmWebViewRemote.canGoForward()

    val url = tmWebViewRemote.getUrl()

    val progress = tmWebViewRemote.getProgress()
}
