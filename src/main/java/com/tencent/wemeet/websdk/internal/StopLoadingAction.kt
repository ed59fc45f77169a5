/*
 * Deferred action that stops any page load in the remote view.
 */
package com.tencent.wemeet.websdk.internal

internal class StopLoadingAction(
    private val holder: TmWebViewSession,
) : () -> Unit {
    override fun invoke() {
        holder.remote.stopLoading()
    }
}
