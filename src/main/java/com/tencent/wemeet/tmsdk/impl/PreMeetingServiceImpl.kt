package com.tencent.wemeet.tmsdk.impl

import android.content.Intent
import android.os.Bundle
import com.tencent.wemeet.module.joinmeeting.activity.JoinActivity
import com.tencent.wemeet.module.routeTo
import com.tencent.wemeet.module.schedulemeeting.activity.ScheduleActivity
import com.tencent.wemeet.module.settings.activity.SettingActivity
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.define.ScreenShareSchemeDefine
import com.tencent.wemeet.sdk.event.SdkJoinResultEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.tmsdk.data.JoinParams
import com.tencent.wemeet.tmsdk.ipc.Const
import com.tencent.wemeet.tmsdk.ipc.ServiceImpl
import com.tencent.wemeet.tmsdk.util.logger.SdkLogUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The pre-meeting service in the wemeet process: opens the pre-meeting pages, or joins with the
 * host's join parameters through the meeting screen's SDK join (from_where "sdk"), whose outcome
 * it sends back as JOIN_MEETING. A page it opens is reported as ACTION_RESULT, whose action_type
 * is the call's action.
 */
internal class PreMeetingServiceImpl : ServiceImpl(Const.ServiceType.TYPE_PRE_MEETING) {

    init {
        registerAction(Const.Action.SHOW_JOIN_MEETING_VIEW, ::showJoinMeetingView)
        registerAction(Const.Action.JOIN_MEETING, ::joinMeeting)
        registerAction(Const.Action.JOIN_MEETING_BY_JSON, ::joinMeetingByJson)
        registerAction(Const.Action.SHOW_PRE_MEETING_VIEW, ::showPreMeetingView)
        registerAction(Const.Action.SHOW_MEETING_DETAIL, ::showMeetingDetailView)
        registerAction(Const.Action.SHOW_HISTORY_MEETING, ::showHistoricalMeetingView)
        registerAction(Const.Action.SCREEN_CASTING, ::showScreenCastView)
        registerAction(Const.Action.SET_PRE_MEETING_CALLBACK, ::setCallback)
        registerAction(Const.Action.SHOW_SCHEDULE_MEETING_VIEW, ::showScheduleMeetingView)
        registerAction(Const.Action.SHOW_MEETING_SETTING_VIEW, ::showMeetingSettingView)
        registerAction(Const.Action.QUERY_MEETING_INFO, ::queryMeetingInfo)
        registerAction(Const.Action.QUICK_MEETING, ::quickMeeting)
        registerAction(Const.Action.QUICK_MEETING_BY_JSON, ::quickMeetingByJson)
        registerAction(Const.Action.SET_ADDRESS_BOOK_CALLBACK, ::enableAddressBookCallback)
        registerAction(Const.Action.START_SCREEN_CAST, ::startScreenCast)
        registerAction(Const.Action.OPEN_LOG_PAGE_VIEW, ::openLogPageView)
        registerAction(Const.Action.ENABLE_RING_INVITATION_VIEW, ::enableRingInvitationView)
        registerAction(Const.Action.HANDLE_RING_INVITATION, ::handleRingInvitation)
        registerAction(Const.Action.OPEN_QR_CODE_URL, ::openQRCodeUrl)
    }

    private fun intent(activity: Class<*>) =
        Intent(AppContextHolder.application, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    private fun actionResult(action: Const.Action, code: Int = 0, msg: String = "") =
        sendCallback(Const.Callback.ACTION_RESULT, code, msg, Bundle().apply { putInt("action_type", action.ordinal) })

    private fun showJoinMeetingView() {
        AppContextHolder.application.startActivity(intent(JoinActivity::class.java))
    }

    /**
     * The extras carry the keys the meeting screen's SDK join reads. A join with no meeting code
     * answers at once with the SDK's empty-parameter code (-1008), as the screen would leave at once.
     */
    private fun joinMeeting(joinParams: JoinParams) {
        if (joinParams.meetingCode.isEmpty()) {
            return sendCallback(Const.Callback.JOIN_MEETING, -1008, "meeting code should not empty", Bundle().apply { putString("meeting_code", "") })
        }
        // The screen's outcome comes as an event; registered on the bus the screen posts to.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        AppContextHolder.application.startActivity(
            intent(InMeetingActivity::class.java)
                .putExtra("from_where", InMeetingActivity.Companion.FromWhere.SDK.value)
                .putExtra("meeting_code", joinParams.meetingCode)
                .putExtra("nickname", joinParams.userDisplayName)
                .putExtra("mic_on", joinParams.micOn)
                .putExtra("speaker_on", joinParams.speakerOn)
                .putExtra("camera_on", joinParams.cameraOn)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSdkJoinResult(event: SdkJoinResultEvent) {
        sendCallback(Const.Callback.JOIN_MEETING, event.code, event.msg, Bundle().apply { putString("meeting_code", event.meetingCode) })
    }

    /** The plain join's parameters as JSON: meeting_code, user_display_name, mic_on, speaker_on, camera_on. */
    private fun joinMeetingByJson(json: String?) {
        val params = JSONObject(json.orEmpty().ifEmpty { "{}" })
        joinMeeting(
            JoinParams.Builder(params.optString("meeting_code"))
                .setUserDisplayName(params.optString("user_display_name"))
                .setMicOn(params.optBoolean("mic_on"))
                .setSpeakerOn(params.optBoolean("speaker_on", true))
                .setCameraOn(params.optBoolean("camera_on"))
                .build()
        )
    }

    private fun showPreMeetingView(style: IntArray?) {
        AppContextHolder.application.routeTo("wemeet://page/home")
        actionResult(Const.Action.SHOW_PRE_MEETING_VIEW)
    }

    private fun showMeetingDetailView(meetingId: String?, currentSubMeetingId: String?, startTime: String?, isHistory: Boolean) {
        AppContextHolder.application.routeTo(
            if (isHistory) "wemeet://page/history/meeting_info" else "wemeet://page/premeeting/meetinginfo",
            Bundle().apply {
                putLong("meeting_id", meetingId?.toLongOrNull() ?: -1L)
                putString("current_sub_meeting_id", currentSubMeetingId)
                putString("start_time", startTime)
            }
        )
        actionResult(Const.Action.SHOW_MEETING_DETAIL)
    }

    private fun showHistoricalMeetingView() {
        AppContextHolder.application.routeTo("wemeet://page/history/meeting_list")
        actionResult(Const.Action.SHOW_HISTORY_MEETING)
    }

    /** The rooms cast-code page. */
    private fun showScreenCastView() {
        AppContextHolder.application.routeTo(ScreenShareSchemeDefine.SCHEME_ROOMS_MEETING_SETTING)
        sendCallback(Const.Callback.SHOW_SCREEN_CAST_RESULT, 0)
    }

    /** Results go to the callback of the binder, which invokeAction keeps for every action. */
    private fun setCallback() {
        SdkLogUtils.info { "pre-meeting results go to the host's callback" }
    }

    /** The schedule form for a new meeting; the form hands its extras to its view model. */
    private fun showScheduleMeetingView(meetingType: Int) {
        AppContextHolder.application.startActivity(intent(ScheduleActivity::class.java).putExtra("meeting_type", meetingType))
        actionResult(Const.Action.SHOW_SCHEDULE_MEETING_VIEW)
    }

    private fun showMeetingSettingView() {
        AppContextHolder.application.startActivity(intent(SettingActivity::class.java))
        actionResult(Const.Action.SHOW_MEETING_SETTING_VIEW)
    }

    /** Querying a meeting has no target in this build. */
    private fun queryMeetingInfo(param: String?) {
        actionResult(Const.Action.QUERY_MEETING_INFO, Const.ERROR_NOT_SUPPORTED, "queryMeetingInfo is not supported")
    }

    /** As the quick-meeting entry's tap does (QuickMeetingView). */
    private fun quickMeeting() {
        PageViewModels.handle("quick_meeting", 393591524, 664809697)
        actionResult(Const.Action.QUICK_MEETING)
    }

    /** The plain quick meeting: the entry's tap takes no parameters. */
    private fun quickMeetingByJson(json: String?) {
        quickMeeting()
    }

    /** The address book has no target in this build. */
    private fun enableAddressBookCallback(enable: Boolean, show: Boolean) {
        actionResult(Const.Action.SET_ADDRESS_BOOK_CALLBACK, Const.ERROR_NOT_SUPPORTED, "enableAddressBookCallback is not supported")
    }

    /** The rooms cast-code page, with the JSON's strings as its extras (rooms_code fills the code in). */
    private fun startScreenCast(jsonParam: String?) {
        val params = JSONObject(jsonParam.orEmpty().ifEmpty { "{}" })
        val extras = Bundle()
        params.keys().forEach { key -> (params.get(key) as? String)?.let { extras.putString(key, it) } }
        AppContextHolder.application.routeTo(ScreenShareSchemeDefine.SCHEME_ROOMS_MEETING_SETTING, extras)
        sendCallback(Const.Callback.SHOW_SCREEN_CAST_RESULT, 0)
    }

    private fun openLogPageView() {
        AppContextHolder.application.routeTo(CommonServiceImpl.UPLOAD_LOG_PAGE)
        actionResult(Const.Action.OPEN_LOG_PAGE_VIEW)
    }

    /** Ring invitations have no target in this build. */
    private fun enableRingInvitationView(enable: Boolean) {
        actionResult(Const.Action.ENABLE_RING_INVITATION_VIEW, Const.ERROR_NOT_SUPPORTED, "enableRingInvitationView is not supported")
    }

    private fun handleRingInvitation(accept: Boolean, inviteId: String?) {
        sendCallback(Const.Callback.RING_INVITATION_RESULT, Const.ERROR_NOT_SUPPORTED, "handleRingInvitation is not supported")
    }

    /** The result tells that the link was handed to the app's link path, which then opens it. */
    private fun openQRCodeUrl(url: String?) {
        actionResult(Const.Action.OPEN_QR_CODE_URL, 0, url ?: "")
        openAppLink(url ?: "")
    }
}
