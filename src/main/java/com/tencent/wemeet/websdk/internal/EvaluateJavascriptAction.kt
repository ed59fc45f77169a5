/*
 * Runs the stored script in the remote view when invoked; no result comes back through this
 * action.
 */
package com.tencent.wemeet.websdk.internal

internal class EvaluateJavascriptAction(
    private val holder: TmWebViewSession,
    private val script: String,
) : () -> Unit {
    override fun invoke() {
        holder.remote.evaluateJavascript(script)
    }
}
