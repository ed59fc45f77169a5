/*
 * Pushes each new meeting id to InviteUserListener as a Long.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.sdk.meeting.premeeting.schedule.InviteUserListener
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// 会议 ID 变化时将新值同步给 InviteUserListener。
class MeetingIdProperty(initialValue: Any?) : ObservableProperty<Any?>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        // Any Number works, so an Int or a Long both convert. A null or non-number value throws
        // here.
        InviteUserListener.setMeetingId((newValue as Number).toLong())
    }

}
