/*
 * Deferred action that removes the named JavaScript interface from the remote view.
 */
package com.tencent.wemeet.websdk.internal

internal class RemoveJavascriptInterfaceAction(
    private val holder: TmWebViewSession,
    private val interfaceName: String,
) : () -> Unit {
    override fun invoke() {
        holder.remote.removeJavascriptInterface(interfaceName)
    }
}
