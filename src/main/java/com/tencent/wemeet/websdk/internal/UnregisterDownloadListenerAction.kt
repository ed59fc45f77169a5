/*
 * Deferred action removing the download listener from the remote view.
 */
package com.tencent.wemeet.websdk.internal

internal class UnregisterDownloadListenerAction(
    private val holder: TmWebViewSession,
) : () -> Unit {
    override fun invoke() {
        holder.remote.unregisterDownloadListener()
    }
}
