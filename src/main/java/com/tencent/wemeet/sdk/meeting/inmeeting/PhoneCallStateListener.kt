package com.tencent.wemeet.sdk.meeting.inmeeting

/**
 * Told of each phone call state change that PhoneCallStateDispatcher receives.
 */
interface PhoneCallStateListener {
    fun onCallStateChanged(state: Int, phoneNumber: String?)
}
