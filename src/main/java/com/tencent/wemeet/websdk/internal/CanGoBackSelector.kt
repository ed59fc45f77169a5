/*
 * Reads the canGoBack flag from a WebViewState without touching the remote view.
 */
package com.tencent.wemeet.websdk.internal

internal object CanGoBackSelector : (WebViewState) -> Boolean {
    override fun invoke(state: WebViewState): Boolean {
        return state.canGoBack
    }
}
