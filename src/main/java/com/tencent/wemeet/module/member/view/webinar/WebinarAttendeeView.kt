package com.tencent.wemeet.module.member.view.webinar

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * The attendee's menu: a WebinarUserInfoView whose user info comes to updateAttendeeInfo.
 */
public interface WebinarAttendeeView : WebinarUserInfoView {
    public fun updateAttendeeInfo(item: Variant.Map): Unit

    override fun updateUserInfo(item: Variant.Map): Unit = updateAttendeeInfo(item)
}
