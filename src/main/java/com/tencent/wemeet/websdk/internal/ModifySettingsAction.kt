/*
 * Passes the stored Variant of settings to the remote view's modifySettings unchanged, with no
 * checks made here.
 */
package com.tencent.wemeet.websdk.internal

import com.tencent.wemeet.sdk.appcommon.Variant

internal class ModifySettingsAction(
    private val holder: TmWebViewSession,
    private val params: Variant,
) : () -> Unit {
    override fun invoke() {
        holder.remote.modifySettings(params)
    }
}
