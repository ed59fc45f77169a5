/*
 * Deferred action that reloads the page in the session's remote view.
 */
package com.tencent.wemeet.websdk.internal

internal class ReloadAction(
    private val holder: TmWebViewSession,
) : () -> Unit {
    override fun invoke() {
        holder.remote.reload()
    }
}
