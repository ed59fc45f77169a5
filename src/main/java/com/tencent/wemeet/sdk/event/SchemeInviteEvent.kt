package com.tencent.wemeet.sdk.event

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * A link to invite through a mini program, as parsed by the app's view model.
 */
class SchemeInviteEvent(val inviteInfo: Variant.Map) {
    val meetingCode: String
        get() = inviteInfo.getString("meeting_code")
}
