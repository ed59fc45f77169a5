/*
 * Shows the more button only when the incoming flag is true and showShareButton is already true; a
 * later change to showShareButton does not recompute it.
 */
package com.tencent.wemeet.module.invite.view

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant

// 是否应该显示日历按钮
class CalendarVisibilityHandler(
    private val dialog: MeetingSharingActionSheet
) : StatefulViewModel.PrimitivePropChangedHandler {
    override fun handlePropChanged(newValue: Variant.Primitive, oldValue: Variant.Primitive) {
        dialog.showMoreButton = newValue.asBoolean() && dialog.showShareButton
    }
}
