/*
 * Deferred action that calls goForward on the session's remote view.
 */
package com.tencent.wemeet.websdk.internal

internal class GoForwardAction(
    private val holder: TmWebViewSession,
) : () -> Unit {
    override fun invoke() {
        holder.remote.goForward()
    }
}
