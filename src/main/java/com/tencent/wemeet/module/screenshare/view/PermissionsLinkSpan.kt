/*
 * A clickable span whose click sends a fixed event id to the permissions view's view model. It is
 * drawn white, with no underline, no shadow and a transparent background.
 */
package com.tencent.wemeet.module.screenshare.view

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

class PermissionsLinkSpan constructor (private val permissionsView: ScreenShareDevicesRequestPermissionsView) : ClickableSpan() {

    override fun onClick(view: View) {
        // While no view model is attached, handle is skipped, so a click does nothing.
        if (permissionsView.isViewModelAttached) {
            permissionsView.viewModel.handle(327862)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // super applies the link color and turns on the underline, and the lines below then
        // override both.
        super.updateDrawState(ds)
        // 去掉下划线设置
        ds.color = Color.parseColor("#FFFFFF")
        ds.bgColor = Color.TRANSPARENT
        ds.isUnderlineText = false
        ds.clearShadowLayer()
    }
}
