/*
 * Deferred action that enables or disables JavaScript in the remote view.
 */
package com.tencent.wemeet.websdk.internal

internal class SetJavaScriptEnabledAction(
    private val holder: TmWebViewSession,
    private val enabled: Boolean,
) : () -> Unit {
    override fun invoke() {
        holder.remote.setJavaScriptEnabled(enabled)
    }
}
