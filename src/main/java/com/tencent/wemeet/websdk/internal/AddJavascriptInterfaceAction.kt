/*
 * Deferred action that adds the named JavaScript interface to the session's remote view.
 */
package com.tencent.wemeet.websdk.internal

internal class AddJavascriptInterfaceAction(
    private val holder: TmWebViewSession,
    private val interfaceName: String,
) : () -> Unit {
    override fun invoke() {
        holder.remote.addJavascriptInterface(interfaceName)
    }
}
