/*
 * Reads url from a WebViewState rather than querying the remote view.
 */
package com.tencent.wemeet.websdk.internal

internal object GetUrlSelector : (WebViewState) -> String {
    override fun invoke(state: WebViewState): String {
        return state.url
    }
}
