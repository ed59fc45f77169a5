/*
 * Deferred action that calls goBack on the session's remote view.
 */
package com.tencent.wemeet.websdk.internal

internal class GoBackAction(
    private val holder: TmWebViewSession,
) : () -> Unit {
    override fun invoke() {
        holder.remote.goBack()
    }
}
