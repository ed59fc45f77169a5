/*
 * Forwards each primitive property change to the in-meeting activity as a boolean, reading only
 * the new value and ignoring the old one.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * 在会中property变化回调
 */
class InMeetingPrimitivePropHandler internal constructor(private val inMeetingActivity: InMeetingActivity) :
    StatefulViewModel.PrimitivePropChangedHandler {
    override fun handlePropChanged(newValue: Variant.Primitive, oldValue: Variant.Primitive) {
        inMeetingActivity.onBooleanPropChanged(newValue.asBoolean())
    }
}
