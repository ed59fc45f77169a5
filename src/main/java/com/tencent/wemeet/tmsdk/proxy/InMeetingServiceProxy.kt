/*
 * Forwards in-meeting requests from the public API to the meeting service over IPC, one
 * Const.Action per method, through the send and callSync methods inherited from ServiceProxy. A
 * single InMeetingCallbackRegistry, registered with MessageCenter for the in-meeting service type
 * when the proxy is built, is where this proxy's results are delivered. Methods that take a
 * MethodCallback store it in the registry under a Const.Callback key before sending. The two
 * getters block on callSync and turn a SyncCallException into a string through IpcErrors.handle.
 */
package com.tencent.wemeet.tmsdk.proxy

import android.os.Bundle
import com.tencent.wemeet.tmsdk.api.InMeetingService
import com.tencent.wemeet.tmsdk.callback.InMeetingCallback
import com.tencent.wemeet.tmsdk.callback.MethodCallback
import com.tencent.wemeet.tmsdk.ipc.Const
import com.tencent.wemeet.tmsdk.ipc.IpcErrors
import com.tencent.wemeet.tmsdk.ipc.ServiceProxy
import com.tencent.wemeet.tmsdk.ipc.SyncCallException
import com.tencent.wemeet.tmsdk.messagecenter.InMeetingCallbackRegistry
import com.tencent.wemeet.tmsdk.messagecenter.MessageCenter
import com.tencent.wemeet.tmsdk.util.SdkStatistics
import com.tencent.wemeet.tmsdk.util.TmState
import com.tencent.wemeet.tmsdk.util.logger.SdkLogUtils

internal class InMeetingServiceProxy : ServiceProxy(Const.ServiceType.TYPE_IN_MEETING),
    InMeetingService {

    private val inMeetingCallbackRegistry = InMeetingCallbackRegistry()

    init {
        // Runs once per instance, so results can reach the registry as soon as the proxy exists,
        // even before any listener is set.
        MessageCenter
            .register(Const.ServiceType.TYPE_IN_MEETING, inMeetingCallbackRegistry)
    }

    /**
     * 离开会议
     */
    override fun leaveMeeting(leaveMeetingType: Int) {
        // Before initialize, or after uninitialize, the result is reported through the callback
        // with -1013, as login reports it, and nothing is sent.
        if (!TmState.initialized) {
            // The leave type is echoed in the bundle so the listener can tell which leave request
            // was refused.
            inMeetingCallbackRegistry.notifyResult(Const.Callback.LEAVE_MEETING_RESULT, -1013, "sdk not initialized", Bundle().apply { putInt("type", leaveMeetingType) })
            return
        }
        send(Const.Action.LEAVE_MEETING, leaveMeetingType)
        // The start time is stamped only on the path where the request was actually sent, after
        // send returns.
        SdkStatistics.setTime("leave_meeting_begin", System.currentTimeMillis())
    }

    /**
     * 设置会中回调
     */
    override fun setCallback(callback: InMeetingCallback?) {
        SdkLogUtils.info({ "setInMeetingCallback: $callback" })
        // Only replaces the local listener and sends nothing to the service, unlike the
        // pre-meeting proxy; passing null has the same effect as removeCallback.
        inMeetingCallbackRegistry.setCallback(callback)
    }

    /**
     * 控制 我是被呼叫方 邀请/取消邀请的回调
     */
    override fun enableInviteCallback(enable: Boolean, show: Boolean) {
        send(Const.Action.ENABLE_INVITE_CALLBACK, enable, show)
    }

    /**
     * 控制 我是主持人 邀请/取消邀请的回调
     */
    override fun enableInviteUsersCallback(enable: Boolean, show: Boolean) {
        send(Const.Action.ENABLE_INVITE_USER_CALLBACK, enable, show)
    }

    /**
     * 是否启用自定义组织架构
     */
    override fun enableCustomOrgInfo(enable: Boolean) {
        send(Const.Action.ENABLE_CUSTOM_ORG_INFO, enable)
    }

    /**
     * 控制 我是主持人 是否需要 会议信息通过回调数据的方式 由SDK 通知业务方控制
     */
    override fun enableMeetingInfoCallback(enable: Boolean, show: Boolean) {
        send(Const.Action.ENABLE_MEETING_INFO_CALLBACK, enable, show)
    }

    /**
     * 移除回调
     */
    override fun removeCallback() {
        SdkLogUtils.info({ "removeInMeetingCallback" })
        inMeetingCallbackRegistry.setCallback(null)
    }

    /**
     * 将页面切换到PIP(画中画)模式
     * @param isEnterPip true : 切换到PIP模式 / false: 切换到普通模式
     */
    override fun switchPIPModel(isEnterPip: Boolean) {
        send(Const.Action.SWITCH_PIP_MODE, isEnterPip)
    }

    /**
     * 获取当前会议的详细信息
     */
    @Throws(InterruptedException::class)
    override fun getCurrentMeetingInfo(): String {
        try {
            // Blocks until the service replies. A null or non-String reply makes the cast throw,
            // only SyncCallException is turned into a returned string, and InterruptedException
            // propagates to the caller.
            return callSync(Const.Action.GET_INMEETING_STATUS) as String
        } catch (e: SyncCallException) {
            return IpcErrors.handle(e)
        }

    }

    /**
     * 更新自定义组织信息
     */
    override fun setCustomOrgInfo(jsonParam: String) {
        send(Const.Action.SET_ORG_INFO, jsonParam)
    }

    /**
     * 开启或关闭实时字幕
     *
     * @param open     是否开启字幕
     */
    override fun switchCaption(open: Boolean, callback: MethodCallback) {
        // Stored under SWITCH_CAPTION before sending so the callback is in place when the result
        // comes back; every call uses that one key.
        inMeetingCallbackRegistry[Const.Callback.SWITCH_CAPTION] = callback
        send(Const.Action.SWITCH_CAPTION, open)
    }

    /**
     * 设置是否展示翻译及原文信息，具体设置内容为json数据
     *
     * @param jsonSetting 字幕设置
     */
    override fun updateCaptionSettings(jsonSetting: String, callback: MethodCallback) {
        // Same order as switchCaption: the callback is stored first under its own key, then the
        // request goes out.
        inMeetingCallbackRegistry[Const.Callback.UPDATE_CAPTION_SETTINGS] = callback
        send(Const.Action.UPDATE_CAPTION_SETTINGS, jsonSetting)
    }

    /**
     * 获取当前屏幕共享者id
     *
     * @return string id
     */
    @Throws(InterruptedException::class)
    override fun getScreenShareInfo(): String {
        try {
            // Same blocking path as getCurrentMeetingInfo, with the same handling of a failed cast
            // and of SyncCallException.
            return callSync(Const.Action.GET_SCREEN_SHARE_INFO) as String
        } catch (e: SyncCallException) {
            return IpcErrors.handle(e)
        }

    }

    /**
     * 设置点击离开推屏房间时的回调行为（关闭推屏房间 还是 离开会议）
     */
    override fun setLeaveCastRoomActionType(actionType: Int) {
        send(Const.Action.SET_LEAVE_CAST_ROOM_ACTION, actionType)
    }

    /**
     * 设置将会议页面UI切换到前台
     */
    override fun bringInMeetingViewTop() {
        // No initialization check is made here, unlike leaveMeeting, so the request goes out
        // whatever TmState holds.
        send(Const.Action.BRING_IN_MEETING_VIEW_TOP)
    }

}
