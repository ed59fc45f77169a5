/*
 * A clickable text span that reports a see-more click for its member id, then opens its URL
 * through the owning view.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.text.style.ClickableSpan
import android.view.View

class MemberMenuLinkSpan(private val owner: MemberMenuDialogView, private val memberId: String, private val url: String) : ClickableSpan() {

    override fun onClick(widget: View) {
        owner.reportSeeMoreClick(memberId)
        owner.openUrl(owner.context, url, false)
    }
}
