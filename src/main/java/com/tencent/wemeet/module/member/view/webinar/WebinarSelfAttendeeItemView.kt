package com.tencent.wemeet.module.member.view.webinar

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.MembersController

/** The own row of an attendee in the panelists list; a tap opens the self-attendee menu. */
@WemeetModule(name = "member")
class WebinarSelfAttendeeItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebinarUserInfoItemView(context, attrs, defStyleAttr) {

    // the self-attendee menu's view model: it too serves the own user by index
    override val viewModelType: Int get() = 960005714

    override fun showMenu(controller: MembersController, index: Variant, i: Int) {
        controller.showSelfAttendeeMenu(index)
    }
}
