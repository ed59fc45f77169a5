/*
 * Deferred action that registers a download listener on the remote view.
 */
package com.tencent.wemeet.websdk.internal

internal class RegisterDownloadListenerAction(
    private val holder: TmWebViewSession,
) : () -> Unit {
    override fun invoke() {
        holder.remote.registerDownloadListener()
    }
}
