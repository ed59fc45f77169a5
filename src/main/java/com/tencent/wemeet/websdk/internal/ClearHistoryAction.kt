/*
 * Deferred action that clears the remote view's navigation history.
 */
package com.tencent.wemeet.websdk.internal

internal class ClearHistoryAction(
    private val holder: TmWebViewSession,
) : () -> Unit {
    override fun invoke() {
        holder.remote.clearHistory()
    }
}
