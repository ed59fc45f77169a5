/*
 * Reads canGoForward from a WebViewState; no call reaches the remote view.
 */
package com.tencent.wemeet.websdk.internal

internal object CanGoForwardSelector : (WebViewState) -> Boolean {
    override fun invoke(state: WebViewState): Boolean {
        return state.canGoForward
    }
}
