/*
 * Turns a close click on the upgrade guide view into dismissing the pendant pay guide dialog,
 * allowing state loss.
 */
package com.tencent.wemeet.module.mediaprocess.view

import com.tencent.wemeet.components.professional.view.UpgradeGuideDialogView

/** Close → dismiss this dialog. */
class PendantGuideCloseListener internal constructor(private val dialog: PendantPayGuideDialog) : UpgradeGuideDialogView.OnCloseClickListener {
    override fun onClose() { dialog.dismissAllowingStateLoss() }
}
