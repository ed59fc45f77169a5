/*
 * Dismisses the pay-guide fragment when the guide's close control is used, allowing state loss so
 * dismissal works even after state is saved.
 */
package com.tencent.wemeet.module.mediaprocess.view

import com.tencent.wemeet.components.professional.view.UpgradeGuideDialogView

class PayGuideCloseListener(private val fragment: VideoDecorationPayGuideFragment) :
    UpgradeGuideDialogView.OnCloseClickListener {
    override fun onClose() {
        fragment.dismissAllowingStateLoss()
    }
}
