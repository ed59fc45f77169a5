/*
 * A BaseMenuDialogView that also acts as a WebinarAttendeeView under its own viewModelType.
 * Attendee data from updateAttendeeInfo replaces the inherited userInfo, and company info tips are
 * ignored.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.module.member.view.webinar.WebinarAttendeeView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "member")
open class WebinarAttendeeDialogView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseMenuDialogView(context, attrs, defStyleAttr), WebinarAttendeeView {

    override val viewModelType: Int get() = 1102831517

    override fun updateAttendeeInfo(item: Variant.Map) {
        // The whole map is replaced, so no fields from an earlier update are kept.
        userInfo = item
    }

    override fun showCompanyInfoTips(value: Variant.Map) {
        //attendee 不显示企业信息
    }
}
