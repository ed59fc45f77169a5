/*
 * Deferred action asking the session's remote side to create its web view.
 */
package com.tencent.wemeet.websdk.internal

internal class CreateWebViewAction(
    private val holder: TmWebViewSession,
) : () -> Unit {
    override fun invoke() {
        holder.remote.createWebView()
    }
}
