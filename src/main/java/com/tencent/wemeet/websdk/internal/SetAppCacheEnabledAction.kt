/*
 * Deferred action passing the enabled flag to the remote view's setAppCacheEnabled.
 */
package com.tencent.wemeet.websdk.internal

internal class SetAppCacheEnabledAction(
    private val holder: TmWebViewSession,
    private val enabled: Boolean,
) : () -> Unit {
    override fun invoke() {
        holder.remote.setAppCacheEnabled(enabled)
    }
}
