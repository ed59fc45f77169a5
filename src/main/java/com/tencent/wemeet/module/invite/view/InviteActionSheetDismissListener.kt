/*
 * Runs as a no-argument callback: it calls the invite sheet view model's legacy hook, then
 * finishes the host activity unless it is already finishing.
 */
package com.tencent.wemeet.module.invite.view

import com.tencent.wemeet.sdk.base.BaseActivity

internal class InviteActionSheetDismissListener constructor(
    private val sheet: InviteActionSheet,
    private val activity: BaseActivity,
) : () -> Unit {
    override fun invoke() {
        sheet.viewModel.thisMethodIsOnlyForLegacyCodeDetachedAndDestroy()
        if (!activity.isFinishing) {
            activity.finish()
        }
    }
}
