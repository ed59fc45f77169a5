/*
 * Deferred action that calls clearView on the session's remote view.
 */
package com.tencent.wemeet.websdk.internal

internal class ClearViewAction(
    private val holder: TmWebViewSession,
) : () -> Unit {
    override fun invoke() {
        holder.remote.clearView()
    }
}
