package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

/**
 * A member row of the hands-up list: it gives its view model the row (section type and index)
 * and shows the member the view model sends.
 */
@WemeetModule(name = "app")
class InMeetingHandupUserInfoItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseUserInfoItemView(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    override val viewModelType: Int get() = 341950359

    var userInfo: Variant.Map? = null
        private set

    fun setUserItem(item: Variant.Map) {
        if (isViewModelAttached) {
            viewModel.handle(100007, item)
        }
    }

    @VMProperty(name = 100008)
    fun onUserInfoChanged(item: Variant.Map) {
        userInfo = item.copy()
        renderUserInfo(item)
    }
}
