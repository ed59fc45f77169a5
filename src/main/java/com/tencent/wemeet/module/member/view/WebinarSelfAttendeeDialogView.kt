/*
 * A BaseMenuDialogView implementing WebinarUserInfoView under its own viewModelType.
 * updateUserInfo replaces the inherited userInfo map as a whole, and company info tips are
 * ignored.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.module.member.view.webinar.WebinarUserInfoView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "member")
open class WebinarSelfAttendeeDialogView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseMenuDialogView(context, attrs, defStyleAttr), WebinarUserInfoView {

    override val viewModelType: Int get() = 960005714

    override fun onFinishInflate() {
        // This only defers to the base class, so inflation behaves exactly as in
        // BaseMenuDialogView.
        super.onFinishInflate()
    }

    override fun updateUserInfo(userInfo: Variant.Map) {
        this.userInfo = userInfo
    }

    override fun showCompanyInfoTips(value: Variant.Map) {
        //self 不显示企业信息
    }
}
