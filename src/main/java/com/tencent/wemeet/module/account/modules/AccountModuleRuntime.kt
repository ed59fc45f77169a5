/*
 * Builds the account module's runtime from AccountModuleConfig. When the object is first
 * initialised, it also registers AccountPayInfoView against the member card layout in the shared
 * view registry.
 */
package com.tencent.wemeet.module.account.modules

import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.module.account.view.AccountPayInfoView
import com.tencent.wemeet.module.base.ModuleViewRegistry
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object AccountModuleRuntime : ModuleRuntime(AccountModuleConfig) {

    init {
        ModuleViewRegistry.registerView(
            AccountPayInfoView::class.java,
            R.layout.tmsdk_wm_account_member_card_view
        )
    }

}
