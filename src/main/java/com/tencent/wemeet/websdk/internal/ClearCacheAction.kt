/*
 * Clears the remote view's cache when invoked; includeDiskFiles is passed through unchanged.
 */
package com.tencent.wemeet.websdk.internal

internal class ClearCacheAction(
    private val holder: TmWebViewSession,
    private val includeDiskFiles: Boolean,
) : () -> Unit {
    override fun invoke() {
        holder.remote.clearCache(includeDiskFiles)
    }
}
