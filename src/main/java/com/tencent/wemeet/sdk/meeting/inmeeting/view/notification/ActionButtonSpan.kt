/*
 * Clickable text span drawn in the paint's link color without underline; a tap sends one fixed
 * event code to the owning item view's view model.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.notification

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

class ActionButtonSpan internal constructor(private val itemView: InMeetingNotificationBannerItemView) :
    ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        itemView.viewModel.handle(732459)
    }
}
