/*
 * Adds user-info and company-tips display to the menu view contract. setUserIndex sends the index
 * to an attached view model. The three VMProperty callbacks pass the maps it publishes on to
 * updateUserInfo or showCompanyInfoTips.
 */
package com.tencent.wemeet.module.member.view.webinar

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

public interface WebinarUserInfoView : WebinarMenuView {
    public fun updateUserInfo(item: Variant.Map): Unit

    public fun showCompanyInfoTips(item: Variant.Map): Unit

    override fun setUserIndex(value: Variant) {
        // If no view model is attached yet, the index is dropped, not queued.
        if (isViewModelAttached) {
            // A map value (type 7) carries the user index under "index"
            val realEvent = if (value.type() == 7) value.asMap().get("index") else value
            viewModel.handle(287701, realEvent)
        }
    }

    @VMProperty(name = 1010331)
    public fun onUserInfoChanged(item: Variant.Map): Unit {
        updateUserInfo(item)
    }

    @VMProperty(name = 648384)
    public fun updateMapUserInfo(item: Variant.Map): Unit {
        updateUserInfo(item)
    }

    @VMProperty(name = 460419)
    public fun onCompanyInfoTipsChanged(item: Variant.Map): Unit {
        showCompanyInfoTips(item)
    }
}
