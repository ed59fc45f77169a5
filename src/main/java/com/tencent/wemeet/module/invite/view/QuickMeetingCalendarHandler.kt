/*
 * Hides the more button when the bound prop is true and shows it when false, then logs both
 * values; CalendarVisibilityHandler writes the same field, so whichever handler runs last decides.
 */
package com.tencent.wemeet.module.invite.view

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.logInfo

// 当前会议是否是闪会
class QuickMeetingCalendarHandler(
    private val dialog: MeetingSharingActionSheet
) : StatefulViewModel.PrimitivePropChangedHandler {
    override fun handlePropChanged(newValue: Variant.Primitive, oldValue: Variant.Primitive) {
        dialog.showMoreButton = !newValue.asBoolean()
        logInfo("current meeting is quick meeting = ${newValue.asBoolean()}, calendar visible is: ${dialog.showMoreButton}")
    }
}
