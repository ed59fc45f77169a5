package com.tencent.wemeet.module.mediaprocess.view

import com.tencent.wemeet.components.professional.view.UpgradeGuideDialogView

/** Close → dismiss this dialog. */
class VbgGuideCloseListener internal constructor(private val dialog: VbgPayGuideDialog) : UpgradeGuideDialogView.OnCloseClickListener {
    /**
     * Turns a close click on the upgrade guide view into dismissing its VbgPayGuideDialog,
     * allowing state loss.
     */
    override fun onClose() { dialog.dismissAllowingStateLoss() }
}
