package com.tencent.wemeet.module.member.view.webinar

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

/** A panelist's row; a tap opens the panelist menu. */
@WemeetModule(name = "member")
class WebinarPanelistUserItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebinarUserInfoItemView(context, attrs, defStyleAttr), WebinarPanelistItemView {

    // the panelist menu's view model: it too serves one panelist by index
    override val viewModelType: Int get() = 744035972
}
