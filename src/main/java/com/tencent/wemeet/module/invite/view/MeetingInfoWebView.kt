package com.tencent.wemeet.module.invite.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.components.webcore.view.InMeetingInnerBrowserView
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

/** The in-meeting page that shows the meeting's information as rich text. */
@WemeetModule(name = "invite")
class MeetingInfoWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    InMeetingInnerBrowserView(context, attrs) {

    fun loadMeetingInfo(url: String) = loadPageUrl(url)
}
