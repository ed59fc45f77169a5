/*
 * Points the extension slot "account:extension:home_mine" at the account home profile layout.
 */
package com.tencent.wemeet.module.account.modules

import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object AccountViewMapping : ViewMapping() {

    override val viewMapping: Map<LayoutId, Int> = mapOf(
        LayoutId.of("account:extension:home_mine") to R.layout.tmsdk_account_home_profile_view,
    )

}
