package com.tencent.wemeet.module.member.view.webinar

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.inmeeting.view.BaseUserInfoItemView

/**
 * A member row of the webinar panelists list: it asks its view model for the user at its index
 * and shows the info the view model sends.
 */
abstract class WebinarUserInfoItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseUserInfoItemView(context, attrs, defStyleAttr), WebinarUserInfoView {

    override var userItemClickable: Boolean = false

    override fun updateUserInfo(item: Variant.Map) {
        renderUserInfo(item)
    }

    override fun showCompanyInfoTips(item: Variant.Map) {
        // like the panelist and self menus, the rows show no company info
    }
}
