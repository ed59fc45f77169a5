/*
 * Deferred action that clears form data in the session's remote view.
 */
package com.tencent.wemeet.websdk.internal

internal class ClearFormDataAction(
    private val holder: TmWebViewSession,
) : () -> Unit {
    override fun invoke() {
        holder.remote.clearFormData()
    }
}
