/*
 * Reacts when a popup using this listener closes. It clears the host guide tip parameters only
 * while the tip counts as shown, drops the view's popup reference, logs, then passes a fixed event
 * id to the view model.
 */
package com.tencent.wemeet.module.companycontacts.view

import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.uikit.widget.popup.PopupController

internal class CompanyContactsDismissListener(
    private val contactsView: CompanyContactsView
) : PopupController.DefaultListener() {
    override fun onPopupDismissed() {
        if (contactsView.isGuideTipShown()) {
            contactsView.setDistributeHostGuideTipParams(null)
        }
        contactsView.setGuideTipPopup(null)
        logInfo("dismiss, isHostGuideTipNeedClearParams: ${contactsView.isGuideTipShown()}")
        contactsView.viewModel.handle(386883)
    }
}
