/*
 * Copies each new boolean of the bound prop into the sheet's showShareButton, ignoring the old
 * value and triggering no redraw.
 */
package com.tencent.wemeet.module.invite.view

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant

class FlagPropHandler(
    private val dialog: MeetingSharingActionSheet
) : StatefulViewModel.PrimitivePropChangedHandler {
    override fun handlePropChanged(newValue: Variant.Primitive, oldValue: Variant.Primitive) {
        dialog.showShareButton = newValue.asBoolean()
    }
}
