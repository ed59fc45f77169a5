/*
 * Deferred action asking the remote side to release its web view.
 */
package com.tencent.wemeet.websdk.internal

internal class ReleaseWebViewAction(
    private val holder: TmWebViewSession,
) : () -> Unit {
    override fun invoke() {
        holder.remote.releaseWebView()
    }
}
