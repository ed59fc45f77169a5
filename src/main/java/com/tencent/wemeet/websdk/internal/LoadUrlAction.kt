/*
 * Deferred action that makes the remote view load the stored URL.
 */
package com.tencent.wemeet.websdk.internal

internal class LoadUrlAction(
    private val holder: TmWebViewSession,
    private val url: String,
) : () -> Unit {
    override fun invoke() {
        holder.remote.loadUrl(url)
    }
}
