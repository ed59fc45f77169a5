/*
 * Forwards pre-meeting requests, such as joining, scheduling and opening the pre-meeting screens,
 * to the meeting service over IPC with ServiceProxy.send, each method mapping to one Const.Action.
 * Results come back to a PreMeetingCallbackRegistry that the constructor registers with
 * MessageCenter for the pre-meeting service type. joinMeeting, showPreMeetingView and
 * showJoinMeetingView first check TmState through notInitialized. When the SDK is not initialized,
 * they report an error to the registry instead of sending, while the other methods send without
 * that check. The class is open so PreMeetingServiceProxy can put the PreMeetingService interface
 * on top of it.
 */
package com.tencent.wemeet.tmsdk.proxy

import android.os.Bundle
import com.tencent.wemeet.tmsdk.api.PreMeetingServiceCommon
import com.tencent.wemeet.tmsdk.callback.MethodCallback
import com.tencent.wemeet.tmsdk.callback.PreMeetingCallback
import com.tencent.wemeet.tmsdk.data.JoinParams
import com.tencent.wemeet.tmsdk.ipc.Const
import com.tencent.wemeet.tmsdk.ipc.ServiceProxy
import com.tencent.wemeet.tmsdk.messagecenter.MessageCenter
import com.tencent.wemeet.tmsdk.messagecenter.PreMeetingCallbackRegistry
import com.tencent.wemeet.tmsdk.util.SdkStatistics
import com.tencent.wemeet.tmsdk.util.TmState
import com.tencent.wemeet.tmsdk.util.logger.SdkLogUtils

/**
 * @suppress
 */
internal open class PreMeetingServiceCommonProxy : ServiceProxy(Const.ServiceType.TYPE_PRE_MEETING),
    PreMeetingServiceCommon {
    private val preMeetingCallbackRegistry = PreMeetingCallbackRegistry()

    init {
        MessageCenter
            .register(Const.ServiceType.TYPE_PRE_MEETING, preMeetingCallbackRegistry)
    }

    /**
     * 加入会议
     */
    override fun joinMeeting(joinParams: JoinParams?) {
        // A null argument is a caller error and throws here, unlike joinMeetingByJSON, which sends
        // an empty string for null.
        if (joinParams == null) {
            throw IllegalArgumentException("join params cannot be null!")
        }
        // The meeting code goes in the bundle so the failure report names the meeting that was
        // asked for.
        if (notInitialized(Const.Callback.JOIN_MEETING, Bundle().apply { putString("meeting_code", joinParams.meetingCode) })) return
        send(Const.Action.JOIN_MEETING, joinParams)
        // Stamped only after a send, so a call refused before initialization leaves no start time.
        SdkStatistics.setTime("join_meeting_begin", System.currentTimeMillis())
    }

    /**
     * 加入会议
     *
     * @param joinMeetingByJsonStr json串
     */
    override fun joinMeetingByJSON(joinMeetingByJsonStr: String?) {
        // A null string is still sent, as an empty string, but skips the start-time stamp below;
        // neither path checks initialization.
        if (null == joinMeetingByJsonStr) {
            send(Const.Action.JOIN_MEETING_BY_JSON, "")
            return
        }
        send(Const.Action.JOIN_MEETING_BY_JSON, joinMeetingByJsonStr)
        SdkStatistics.setTime("join_meeting_begin", System.currentTimeMillis())
    }

    /**
     * 显示会议列表页
     */
    override fun showPreMeetingView(vararg style: Int) {
        // The bundle carries the ordinal of SHOW_PRE_MEETING_VIEW under action_type, so the shared
        // ACTION_RESULT report says which view call was refused.
        if (notInitialized(Const.Callback.ACTION_RESULT, actionType(Const.Action.SHOW_PRE_MEETING_VIEW))) return
        // The vararg arrives as an IntArray and is sent as one value, which is an empty array when
        // no style is given.
        send(Const.Action.SHOW_PRE_MEETING_VIEW, style)
    }

    override fun showMeetingDetailView(meetingId: String, currentSubMeetingId: String) {
        // Uses the interface's default body for this overload, chosen explicitly with
        // super<PreMeetingServiceCommon>.
        super<PreMeetingServiceCommon>.showMeetingDetailView(meetingId, currentSubMeetingId)
    }

    override fun showMeetingDetailView(
        meetingId: String,
        currentSubMeetingId: String,
        startTime: String
    ) {
        super<PreMeetingServiceCommon>.showMeetingDetailView(meetingId, currentSubMeetingId,
            startTime)
    }

    /**
     * 显示投屏列表页
     */
    override fun showScreenCastView() {
        send(Const.Action.SCREEN_CASTING)
    }

    /**
     * 设置会前会外回调
     */
    override fun setCallback(callback: PreMeetingCallback?) {
        SdkLogUtils.info({ "setCallback: $callback" })
        preMeetingCallbackRegistry.setCallback(callback)
        // Setting a listener, including null, also notifies the service with
        // SET_PRE_MEETING_CALLBACK, after the local listener is replaced.
        send(Const.Action.SET_PRE_MEETING_CALLBACK)
    }

    override fun removeCallback() {
        SdkLogUtils.info({ "removeCallback" })
        // Only clears the local listener; the service is not notified, unlike setCallback.
        preMeetingCallbackRegistry.setCallback(null)
    }

    override fun showHistoricalMeetingView() {
        send(Const.Action.SHOW_HISTORY_MEETING)
    }

    override fun showMeetingDetailView(
        meetingId: String,
        currentSubMeetingId: String,
        startTime: String,
        isHistory: Boolean
    ) {
        // Sends all four values, in this order, as one SHOW_MEETING_DETAIL request.
        send(Const.Action.SHOW_MEETING_DETAIL, meetingId, currentSubMeetingId, startTime, isHistory)
    }

    override fun showJoinMeetingView() {
        if (notInitialized(Const.Callback.ACTION_RESULT, actionType(Const.Action.SHOW_JOIN_MEETING_VIEW))) return
        send(Const.Action.SHOW_JOIN_MEETING_VIEW)
    }

    override fun showScheduleMeetingView(meetingType: Int) {
        send(Const.Action.SHOW_SCHEDULE_MEETING_VIEW, meetingType)
    }

    override fun showMeetingSettingView() {
        send(Const.Action.SHOW_MEETING_SETTING_VIEW)
    }

    override fun queryMeetingInfo(param: String) {
        send(Const.Action.QUERY_MEETING_INFO, param)
    }

    override fun quickMeeting() {
        send(Const.Action.QUICK_MEETING)
    }

    override fun quickMeetingByJSON(quickMeetingByJSONStr: String?) {
        // A null string is passed to send as is, unlike joinMeetingByJSON, which turns null into
        // an empty string.
        send(Const.Action.QUICK_MEETING_BY_JSON, quickMeetingByJSONStr)
    }

    override fun enableAddressBookCallback(enable: Boolean, show: Boolean) {
        send(Const.Action.SET_ADDRESS_BOOK_CALLBACK, enable, show)
    }

    override fun startScreenCast(jsonParam: String) {
        send(Const.Action.START_SCREEN_CAST, jsonParam)
    }

    override fun openLogPageView() {
        send(Const.Action.OPEN_LOG_PAGE_VIEW)
    }

    override fun enableRingInvitationView(enable: Boolean) {
        send(Const.Action.ENABLE_RING_INVITATION_VIEW, enable)
    }

    /**
     * @param accept True：接受； False：拒绝
     * @param inviteId 当前推送的 invite 信息
     */
    override fun handleRingInvitation(accept: Boolean, inviteId: String, complete: MethodCallback) {
        // Stored under RING_INVITATION_RESULT before sending so the result finds it; every call
        // uses this one key.
        preMeetingCallbackRegistry[Const.Callback.RING_INVITATION_RESULT] = complete
        send(Const.Action.HANDLE_RING_INVITATION, accept, inviteId)
    }

    override fun openQRCodeUrl(url: String) {
        send(Const.Action.OPEN_QR_CODE_URL, url)
    }

    /**
     * Uses the enum ordinal, so reordering Const.Action changes the number stored. For example, if
     * SHOW_JOIN_MEETING_VIEW were the fifth constant, the bundle would hold 4 under action_type.
     */
    private fun actionType(action: Const.Action) = Bundle().apply { putInt("action_type", action.ordinal) }

    /**
     * Before initialize, or after uninitialize, the call is not sent: its result is reported
     * through the callback with -1013, as login reports it.
     */
    private fun notInitialized(result: Const.Callback, bundle: Bundle): Boolean {
        // Read on every call, so a proxy built before initialization starts sending once
        // TmState.initialized turns true. A true return means the caller must stop without
        // sending.
        if (TmState.initialized) return false
        // The caller's bundle is passed on unchanged, together with the fixed message.
        preMeetingCallbackRegistry.notifyResult(result, -1013, "sdk not initialized", bundle)
        return true
    }
}
