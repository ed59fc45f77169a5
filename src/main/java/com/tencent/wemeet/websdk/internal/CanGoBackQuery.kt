/*
 * Query that asks the session's remote view whether it can go back.
 */
package com.tencent.wemeet.websdk.internal

internal class CanGoBackQuery(
    private val holder: TmWebViewSession,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return holder.remote.canGoBack()
    }
}
