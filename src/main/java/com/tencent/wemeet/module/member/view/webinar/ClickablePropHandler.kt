/*
 * Copies a bound boolean view-model property onto the menu view's userItemClickable flag each time
 * it changes, ignoring the previous value.
 */
package com.tencent.wemeet.module.member.view.webinar

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant

internal class ClickablePropHandler(val menuView: WebinarMenuView) : StatefulViewModel.PrimitivePropChangedHandler {
    override fun handlePropChanged(newValue: Variant.Primitive, @Suppress("UNUSED_PARAMETER") oldValue: Variant.Primitive) {
        menuView.userItemClickable = newValue.asBoolean()
    }
}
