/*
 * Makes a run of text clickable. A tap first reports the span's sdkId, as the sdk_id entry of a
 * map, to the member icon's view model. It then opens link in GestureBrowserActivity using the
 * icon's context.
 */
package com.tencent.wemeet.module.member.view

import android.text.style.ClickableSpan
import android.view.View
import com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

class MemberIconLinkSpan(
    private val memberIconView: MemberIconView,
    private val sdkId: String,
    private val link: String
) : ClickableSpan() {
    override fun onClick(widget: View) {
        memberIconView.viewModel.handle(
            412639997,
            Variant.ofMap("sdk_id" to sdkId)
        )
        GestureBrowserActivity.openUrl(
            memberIconView.context, link, false
        )
    }
}
