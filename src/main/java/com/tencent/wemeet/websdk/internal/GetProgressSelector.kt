/*
 * Reads progress from a WebViewState instead of asking the remote view.
 */
package com.tencent.wemeet.websdk.internal

internal object GetProgressSelector : (WebViewState) -> Int {
    override fun invoke(state: WebViewState): Int {
        return state.progress
    }
}
