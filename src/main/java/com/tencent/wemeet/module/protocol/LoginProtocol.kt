/*
 * Maps each auth parameter to a fully qualified receiver class name.
 */
package com.tencent.wemeet.module.protocol

class LoginProtocol {
    enum class AuthParam(val className: String) {
        BROADCAST("com.tencent.wemeet.sdk.meeting.premeeting.guestguide.GuestGuideActivity.AuthParamBroadcastReceiver"),
    }

    companion object {
    }
}
