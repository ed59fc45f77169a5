package com.tencent.wemeet.module.member.view.webinar

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

/**
 * The attendee's menu: like WebinarUserInfoView, but the user info comes to updateAttendeeInfo.
 */
public interface WebinarAttendeeView : WebinarMenuView {
    public fun updateAttendeeInfo(item: Variant.Map): Unit

    public fun showCompanyInfoTips(item: Variant.Map): Unit

    override fun setUserIndex(value: Variant) {
        if (isViewModelAttached) {
            // A map value (type 7) carries the user index under "index"
            val realEvent = if (value.type() == 7) value.asMap().get("index") else value
            viewModel.handle(287701, realEvent)
        }
    }

    @VMProperty(name = 1010331)
    public fun onAttendeeInfoChanged(item: Variant.Map): Unit {
        updateAttendeeInfo(item)
    }

    @VMProperty(name = 648384)
    public fun updateMapAttendeeInfo(item: Variant.Map): Unit {
        updateAttendeeInfo(item)
    }

    @VMProperty(name = 460419)
    public fun onCompanyInfoTipsChanged(item: Variant.Map): Unit {
        showCompanyInfoTips(item)
    }
}
