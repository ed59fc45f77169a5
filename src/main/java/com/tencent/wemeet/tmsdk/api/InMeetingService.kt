/*
 * Declares the calls made while in a meeting: leaving, picture-in-picture, captions, screen-share
 * info, and switches that choose which host callbacks fire. Events go to the InMeetingCallback set
 * here.
 */
package com.tencent.wemeet.tmsdk.api

import com.tencent.wemeet.tmsdk.callback.InMeetingCallback
import com.tencent.wemeet.tmsdk.callback.MethodCallback

/**
 * Calls made during a meeting.
 */
interface InMeetingService {
    fun leaveMeeting(leaveMeetingType: Int)
    /**
     * Accepts null; removeCallback is the separate call for detaching.
     */
    fun setCallback(callback: InMeetingCallback?)
    fun enableInviteCallback(enable: Boolean, show: Boolean)
    fun enableInviteUsersCallback(enable: Boolean, show: Boolean)
    fun enableCustomOrgInfo(enable: Boolean)
    fun enableMeetingInfoCallback(enable: Boolean, show: Boolean)
    fun removeCallback()
    fun switchPIPModel(isEnterPip: Boolean)

    @Throws(InterruptedException::class)
    fun getCurrentMeetingInfo(): String
    fun setCustomOrgInfo(jsonParam: String)
    /**
     * Caption calls report through the MethodCallback passed with each call, not through the
     * InMeetingCallback.
     */
    fun switchCaption(open: Boolean, callback: MethodCallback)
    fun updateCaptionSettings(jsonSetting: String, callback: MethodCallback)

    @Throws(InterruptedException::class)
    fun getScreenShareInfo(): String
    fun setLeaveCastRoomActionType(actionType: Int)
    fun bringInMeetingViewTop()
}
