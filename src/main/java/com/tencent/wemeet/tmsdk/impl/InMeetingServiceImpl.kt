/*
 * Connects IPC actions from a client to a module service, and passes that service's events back to
 * the client. The init block maps each IPC action to a method and gets the service from the module
 * runtime. It then subscribes handlers that copy event parameters into a Bundle or string and call
 * sendCallback with a Const.Callback type, a code and a message. Outgoing methods pack their
 * arguments into Variant values for service.call. PiP and floating-view events are handled locally
 * on a main-looper Handler, where a "closed" event schedules a delayed screen check before calling
 * the service.
 */
package com.tencent.wemeet.tmsdk.impl

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.tencent.wemeet.module.tmsdk.modules.TmSdkModuleRuntime
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.inmeeting.view.pip.InMeetingPipManager
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.tmsdk.ScreenStatusMonitor
import com.tencent.wemeet.tmsdk.api.InMeetingService
import com.tencent.wemeet.tmsdk.callback.InMeetingCallback
import com.tencent.wemeet.tmsdk.callback.MethodCallback
import com.tencent.wemeet.tmsdk.ipc.Const
import com.tencent.wemeet.tmsdk.ipc.ServiceImpl
import org.json.JSONObject

internal class InMeetingServiceImpl : ServiceImpl(Const.ServiceType.TYPE_IN_MEETING), InMeetingService {

    /**
     * Holds the delayed check scheduled by the pip closed event. It is non-null while a check is
     * pending and is reset to null when the check runs, so closed events that arrive in between
     * are dropped.
     */
    private var interactiveDelayRunnable: Runnable? = null
    internal var delayedRunnable: Runnable? = null
    internal val handler = Handler(Looper.getMainLooper())
    /**
     * 1 * 1000L gives a delay of 1000 ms between the closed event and the screen check.
     */
    private val interactiveDelayMillis = 1 * 1000L
    internal val pipEventDelayMillis = 1 * 1000L
    /**
     * Read both when the closed event arrives and again inside the delayed runnable. Setting it to
     * false while a check is pending stops the service call without removing the posted runnable.
     */
    internal var allowReceive = true
    /**
     * Null if the runtime returns no service. Every use below goes through a safe call, so in that
     * case all subscriptions and calls silently do nothing.
     */
    internal var service: Service? = null

    //------------------------------//

    override fun setCallback(callback: InMeetingCallback?) {}

    override fun removeCallback() {}

    //------------------------------//

    init {
        // IPC actions are dispatched to the matching methods of this service
        registerAction(Const.Action.LEAVE_MEETING, ::leaveMeeting)
        registerAction(Const.Action.ENABLE_INVITE_CALLBACK, ::enableInviteCallback)
        registerAction(Const.Action.ENABLE_CUSTOM_ORG_INFO, ::enableCustomOrgInfo)
        registerAction(Const.Action.ENABLE_INVITE_USER_CALLBACK, ::enableInviteUsersCallback)
        registerAction(Const.Action.ENABLE_MEETING_INFO_CALLBACK, ::enableMeetingInfoCallback)
        registerAction(Const.Action.SWITCH_PIP_MODE, ::switchPIPModel)
        registerAction(Const.Action.GET_INMEETING_STATUS, ::getCurrentMeetingInfo)
        registerAction(Const.Action.SET_ORG_INFO, ::setCustomOrgInfo)
        registerAction(Const.Action.SWITCH_CAPTION, ::requestSwitchCaption)
        registerAction(Const.Action.UPDATE_CAPTION_SETTINGS, ::requestUpdateCaptionSettings)
        registerAction(Const.Action.GET_SCREEN_SHARE_INFO, ::getScreenShareInfo)
        registerAction(Const.Action.SET_LEAVE_CAST_ROOM_ACTION, ::setLeaveCastRoomActionType)
        registerAction(Const.Action.BRING_IN_MEETING_VIEW_TOP, ::bringInMeetingViewTop)
        // Must be assigned before the subscriptions below, since each one goes through this field.
        service = TmSdkModuleRuntime.getService(586557569)
        // Each handler class gets this instance so it can call sendCallback on the same service.
        service?.subscribe(588236650, LeaveMeetingResultCallback(this))
        service?.subscribe(616183464, InviteCallbackListener(this))
        service?.subscribe(588108532, OrgInfoEventCallback(this))
        service?.subscribe(460491315, MeetingCastTabChangedCallback(this))
        service?.subscribe(668589973, ContactClickResultCallback(this))
        service?.subscribe(387085897, InviteUsersEventCallback(this))
        service?.subscribe(941337770, MeetingInfoEventCallback(this))
        service?.subscribe(
            858580667,
            { params ->
                val data = Bundle().apply {
                    // The "data" string is passed through unchanged under the same key, with code
                    // 0 and an empty message.
                    putString("data", params.getString("data"))
                }
                sendCallback(Const.Callback.ON_PIP_MODE_CHANGED, 0, "", data)
            })
        service?.subscribe(649622529, { params ->
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "OnSwitchCaption: $params", null,
                "unknown_file", "unknown_method", 0
            )
            // The event's "result" and "msg" become the callback's code and message directly, with
            // no extra Bundle.
            sendCallback(
                Const.Callback.SWITCH_CAPTION,
                params.getInt("result"),
                params.getString("msg")
            )
        })
        service?.subscribe(
            1097193095,
            { params ->
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "OnUpdateCaptionSettings: $params", null,
                    "unknown_file", "unknown_method", 0
                )
                // Stays null when "msg" is absent or getMap returns null, and is then sent as "".
                // A msg map {a=1} becomes the string {"a":1}.
                var json: String? = null
                if (params.has("msg")) {
                    json = params.getMap("msg")?.toJavaMap()?.let { JSONObject(it).toString() }
                    LoggerHolder.log(
                        6, LogTag.DEFAULT.name, "OnUpdateCaptionSettings: json =  $json", null,
                        "unknown_file", "unknown_method", 0
                    )
                }
                sendCallback(
                    Const.Callback.UPDATE_CAPTION_SETTINGS,
                    params.getInt("result"),
                    json ?: ""
                )
            })
        service?.subscribe(
            172680516,
            { params ->
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "onActionResult: onCaptionSwitchChanged: $params", null,
                    "unknown_file", "unknown_method", 0
                )
                val data = Bundle().apply {
                    // Only the is_open flag is forwarded; any other keys in params are dropped.
                    putBoolean("is_open", params.getBoolean("is_open"))
                }
                sendCallback(Const.Callback.SWITCH_CAPTION_ACTION_RESULT, 0, "", data)
            })
        service?.subscribe(
            142674447,
            { params ->
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "onActionResult: onCaptionSettingChanged: $params", null,
                    "unknown_file", "unknown_method", 0
                )
                // The whole event map is serialised to a JSON string and sent as the callback
                // message, with code 0.
                val json = JSONObject(params.toJavaMap()).toString()
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "onActionResult: onCaptionSettingChanged json: $json", null,
                    "unknown_file", "unknown_method", 0
                )
                sendCallback(Const.Callback.UPDATE_CAPTION_SETTINGS_ACTION_RESULT, 0, json)
            })
        // Registers the PiP, floating-view and screen-status handlers, then makes that method's
        // closing service call.
        subscribeLocalEvents()
        service?.subscribe(
            737175684,
            { params ->
                val data = Bundle().apply {
                    // Each audio or video event carries one int, copied under the same key and
                    // sent with code 0 and an empty message.
                    putInt("audio_status", params.getInt("audio_status"))
                }
                sendCallback(Const.Callback.ON_AUDIO_STATUS_CHANGED, 0, "", data)
            })
        service?.subscribe(161242856, { params ->
            val data = Bundle().apply {
                putInt("audio_output_device", params.getInt("audio_output_device"))
            }
            sendCallback(Const.Callback.ON_AUDIO_OUTPUT_DEVICE_CHANGED, 0, "", data)
        })
        service?.subscribe(
            627616670,
            { params ->
                val data = Bundle().apply {
                    putInt("video_status", params.getInt("video_status"))
                }
                sendCallback(Const.Callback.ON_VIDEO_STATUS_CHANGED, 0, "", data)
            })
    }

    /**
     * Registered for the SWITCH_CAPTION action. The flag goes out as a bare boolean Variant, and
     * nothing is returned here.
     */
    private fun requestSwitchCaption(open: Boolean) {
        val primitive = Variant.ofBoolean(open)
        service?.call(271890124, primitive.variant)
    }

    /**
     * The JSON text is passed to the service as-is; it is not parsed or checked here.
     */
    private fun requestUpdateCaptionSettings(jsonSetting: String) {
        val primitive = Variant.ofString(jsonSetting)
        service?.call(1185510886, primitive.variant)
    }

    /**
     * Subscribes to the visibility and closed events and registers the screen-status listener,
     * then calls the service.
     */
    private fun subscribeLocalEvents() {
        service?.subscribe(
            67802489,
            { params ->
                if (params.getBoolean("visible")) {
                    InMeetingPipManager.showFloatingView(AppContextHolder.getContext())
                    // A new FloatingViewClickHandler is set every time a visible event arrives,
                    // replacing the previous listener.
                    InMeetingPipManager.setFloatingViewClickListener(FloatingViewClickHandler(this))
                } else {
                    // The hide paths for both the floating view and the PiP view call the same
                    // hide().
                    InMeetingPipManager.hide()
                }
            })
        service?.subscribe(
            677826169,
            { params ->
                if (params.getBoolean("visible")) {
                    InMeetingPipManager.showPipView(AppContextHolder.getContext())
                } else {
                    InMeetingPipManager.hide()
                }
            })
        service?.subscribe(597916622, { _ ->
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "receive pip closed event allowReceive:$allowReceive", null,
                "unknown_file", "unknown_method", 0
            )
            // Only one delayed check may be pending at a time
            if (interactiveDelayRunnable == null && allowReceive) {
                // The conditions are checked again when the runnable runs, one second later, not
                // when the event arrives.
                val runnable = Runnable {
                    // The service is called only if the keyguard is not locked, the screen is on
                    // and allowReceive is still true.
                    if (!ScreenStatusMonitor.isKeyguardLocked2(AppContextHolder.getContext())
                        && ScreenStatusMonitor.isScreenOn() && allowReceive
                    ) {
                        LoggerHolder.log(
                            6, LogTag.DEFAULT.name,
                            "lock screen not active and screen is on and allow receive", null,
                            "unknown_file", "unknown_method", 0
                        )
                        service?.call(1118326199, null)
                    } else {
                        LoggerHolder.log(
                            6, LogTag.DEFAULT.name, "lock screen is active or screen not on", null,
                            "unknown_file", "unknown_method", 0
                        )
                    }
                    // Cleared on both branches so that the next closed event can schedule a new
                    // check.
                    interactiveDelayRunnable = null
                }
                // Assigned before posting, so a second event at 0.5 s takes the else branch and
                // only the check at 1 s runs.
                interactiveDelayRunnable = runnable
                handler.postDelayed(runnable, interactiveDelayMillis)
            } else {
                // Also reached when allowReceive is false. In either case the event is dropped,
                // not queued.
                LoggerHolder.log(
                    3, LogTag.DEFAULT.name, "interactiveDelayRunnable not null", null,
                    "unknown_file", "unknown_method", 0
                )
            }
        })

        // The handler gets this instance, so screen changes are routed back to this service.
        ScreenStatusMonitor.setListener(ScreenStatusHandler(this))

        service?.call(178134734, null)
    }

    override fun leaveMeeting(leaveMeetingType: Int) {
        // The leave type is wrapped in a map under "leave_meeting_type", not sent as a bare int.
        service?.call(
            328861426,
            Variant.ofMap(
                mapOf(
                    "leave_meeting_type" to leaveMeetingType
                )
            ).variant
        )
    }

    /**
     * enableInviteCallback, enableCustomOrgInfo and enableMeetingInfoCallback share call id
     * 474821232 and differ only by "type" (1, 5, 2). enableInviteUsersCallback uses its own id
     * with type 4.
     */
    override fun enableInviteCallback(enable: Boolean, show: Boolean) {
        val map = Variant.ofMap(
            mapOf(
                "enable" to enable,
                "show" to show,
                "type" to 1
            )
        )
        service?.call(474821232, map.variant)
    }

    override fun enableInviteUsersCallback(enable: Boolean, show: Boolean) {
        val map = Variant.ofMap(
            mapOf(
                "enable" to enable,
                "show" to show,
                "type" to 4
            )
        )
        service?.call(397298824, map.variant)
    }

    /**
     * "show" is fixed to false here; only "enable" comes from the caller.
     */
    override fun enableCustomOrgInfo(enable: Boolean) {
        val map = Variant.ofMap(
            mapOf(
                "enable" to enable,
                "show" to false,
                "type" to 5
            )
        )
        service?.call(474821232, map.variant)
    }

    override fun enableMeetingInfoCallback(enable: Boolean, show: Boolean) {
        val map = Variant.ofMap(
            mapOf(
                "enable" to enable,
                "show" to show,
                "type" to 2
            )
        )
        service?.call(474821232, map.variant)
    }

    override fun switchPIPModel(isEnterPip: Boolean) {
        val pip = Variant.ofBoolean(isEnterPip)
        service?.call(408228126, pip.variant)
    }

    override fun switchCaption(open: Boolean, callback: MethodCallback) {}

    override fun updateCaptionSettings(jsonSetting: String, callback: MethodCallback) {}

    /**
     * The service writes its answer into result.variant as an out-parameter. If service is null,
     * the initial "" is returned.
     */
    override fun getCurrentMeetingInfo(): String {
        val data = Variant.ofMap()
        val result = Variant.ofString("")
        service?.call(1159140263, data.variant, result.variant)
        return result.asString()
    }

    override fun setCustomOrgInfo(jsonParam: String) {
        val json = Variant.ofString(jsonParam)
        service?.call(1120883066, json.variant)
    }

    /**
     * Takes no input (Variant.NULLPTR) and returns what the service writes into resultJson, or ""
     * if service is null.
     */
    override fun getScreenShareInfo(): String {
        val resultJson = Variant.ofString("")
        service?.call(
            709396637,
            Variant.NULLPTR,
            resultJson.variant
        )
        return resultJson.asString()
    }

    override fun setLeaveCastRoomActionType(actionType: Int) {
        // The caller's value is sent under "leave_type" together with a fixed "type" of 7.
        val map = Variant.ofMap(
            mapOf(
                "leave_type" to actionType,
                "type" to 7
            )
        )
        service?.call(216710144, map.variant)
    }

    override fun bringInMeetingViewTop() {
        // No payload is needed, so Variant.EMPTY is passed.
        service?.call(966070413, Variant.EMPTY)
    }
}
