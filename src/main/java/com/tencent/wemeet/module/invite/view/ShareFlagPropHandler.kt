/*
 * Copies each new boolean of the bound prop into showWeComButton; it only sets the field and does
 * not rebuild the sheet's items.
 */
package com.tencent.wemeet.module.invite.view

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant

// 是否应该显示企业分享按钮
class ShareFlagPropHandler(
    private val dialog: MeetingSharingActionSheet
) : StatefulViewModel.PrimitivePropChangedHandler {
    override fun handlePropChanged(newValue: Variant.Primitive, oldValue: Variant.Primitive) {
        dialog.showWeComButton = newValue.asBoolean()
    }
}
