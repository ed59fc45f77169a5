/*
 * Deferred action that turns debugging on or off in the remote view per enabled.
 */
package com.tencent.wemeet.websdk.internal

internal class SetDebugEnabledAction(
    private val holder: TmWebViewSession,
    private val enabled: Boolean,
) : () -> Unit {
    override fun invoke() {
        holder.remote.setDebugEnabled(enabled)
    }
}
