/*
 * Deferred action that sets the remote view's app cache path to path.
 */
package com.tencent.wemeet.websdk.internal

internal class SetAppCachePathAction(
    private val holder: TmWebViewSession,
    private val path: String,
) : () -> Unit {
    override fun invoke() {
        holder.remote.setAppCachePath(path)
    }
}
