/*
 * Query that asks the session's remote view whether forward navigation is possible.
 */
package com.tencent.wemeet.websdk.internal

internal class CanGoForwardQuery(private val holder: TmWebViewSession) : () -> Boolean {
    override fun invoke(): Boolean {
        return holder.remote.canGoForward()
    }
}
