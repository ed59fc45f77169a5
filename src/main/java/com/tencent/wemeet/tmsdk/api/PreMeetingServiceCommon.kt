/*
 * Declares the pre-meeting calls. Results go to the PreMeetingCallback. The meeting detail
 * overloads chain into one abstract form, so an implementer provides only that form.
 */
package com.tencent.wemeet.tmsdk.api

import com.tencent.wemeet.tmsdk.callback.MethodCallback
import com.tencent.wemeet.tmsdk.callback.PreMeetingCallback
import com.tencent.wemeet.tmsdk.data.JoinParams

/**
 * Calls made before a meeting: joining, the meeting list and detail pages, screen cast.
 */
interface PreMeetingServiceCommon {
    fun joinMeeting(joinParams: JoinParams?)
    fun joinMeetingByJSON(joinMeetingByJsonStr: String?)
    fun showPreMeetingView(vararg style: Int)

    /** A detail page that is not of a history meeting, with no start time. */
    fun showMeetingDetailView(meetingId: String, currentSubMeetingId: String) {
        // Passes an empty start time. The call then reaches the three-argument form and, through
        // it, the four-argument form with isHistory false.
        showMeetingDetailView(meetingId, currentSubMeetingId, "")
    }

    fun showMeetingDetailView(meetingId: String, currentSubMeetingId: String, startTime: String) {
        // Fills isHistory with false. For example, showMeetingDetailView(id, sub) ends here as
        // (id, sub, "", false).
        showMeetingDetailView(meetingId, currentSubMeetingId, startTime, false)
    }

    /**
     * Every detail overload ends in this abstract form, so it is the only one an implementer must
     * provide.
     */
    fun showMeetingDetailView(meetingId: String, currentSubMeetingId: String, startTime: String, isHistory: Boolean)
    fun showScreenCastView()
    fun setCallback(callback: PreMeetingCallback?)
    fun removeCallback()
    fun showHistoricalMeetingView()
    fun showJoinMeetingView()
    fun showScheduleMeetingView(meetingType: Int)
    fun showMeetingSettingView()
    fun queryMeetingInfo(param: String)
    fun quickMeeting()
    fun quickMeetingByJSON(quickMeetingByJSONStr: String?)
    fun enableAddressBookCallback(enable: Boolean, show: Boolean)
    fun startScreenCast(jsonParam: String)
    fun openLogPageView()
    fun enableRingInvitationView(enable: Boolean)
    /**
     * Answers a ring invitation by its id. The outcome arrives at complete rather than at the
     * PreMeetingCallback.
     */
    fun handleRingInvitation(accept: Boolean, inviteId: String, complete: MethodCallback)
    fun openQRCodeUrl(url: String)
}
