package com.tencent.wemeet.tmsdk.ipc

/**
 * What crosses between the host process and the wemeet process. Each enum travels as its ordinal,
 * so both sides must keep the same order: new entries go at the end.
 */
object Const {

    /**
     * The code of a call that this build gives no target, as the binder answers a command it
     * doesn't know (-1).
     */
    const val ERROR_NOT_SUPPORTED = -1

    enum class ServiceType {
        TYPE_COMMON,
        TYPE_ACCOUNT,
        TYPE_PRE_MEETING,
        TYPE_IN_MEETING
    }

    enum class Action {
        // common
        INIT,
        UN_INIT,
        SET_CUSTOM_NOTIFICATION_CONFIG,
        REFRESH_SDK_TOKEN,
        GET_SDK_TOKEN,
        SHOW_LOGS,
        HANDLE_SCHEMA,
        PARSE_MEETING_URL,
        COLLECT_LOG_FILES,
        SET_PROXY_INFO,
        ADD_USERS_WITH_PARAM,
        GET_PROXY_INFO,
        ACTIVE_UPLOAD_LOGS,

        // account
        LOGIN,
        LOGOUT,
        GET_USER_INFO,
        JUMP_URL_WITH_LOGIN_STATUS,
        GET_URL_WITH_LOGIN_STATUS,

        // pre-meeting
        JOIN_MEETING,
        JOIN_MEETING_BY_JSON,
        SHOW_PRE_MEETING_VIEW,
        SHOW_MEETING_DETAIL,
        SHOW_HISTORY_MEETING,
        SCREEN_CASTING,
        SET_PRE_MEETING_CALLBACK,
        SHOW_JOIN_MEETING_VIEW,
        SHOW_SCHEDULE_MEETING_VIEW,
        SHOW_MEETING_SETTING_VIEW,
        QUERY_MEETING_INFO,
        QUICK_MEETING,
        QUICK_MEETING_BY_JSON,
        SET_ADDRESS_BOOK_CALLBACK,
        START_SCREEN_CAST,
        OPEN_LOG_PAGE_VIEW,
        ENABLE_RING_INVITATION_VIEW,
        HANDLE_RING_INVITATION,
        OPEN_QR_CODE_URL,

        // in-meeting
        LEAVE_MEETING,
        ENABLE_INVITE_CALLBACK,
        ENABLE_INVITE_USER_CALLBACK,
        ENABLE_CUSTOM_ORG_INFO,
        ENABLE_MEETING_INFO_CALLBACK,
        SWITCH_PIP_MODE,
        GET_INMEETING_STATUS,
        SET_ORG_INFO,
        SWITCH_CAPTION,
        UPDATE_CAPTION_SETTINGS,
        GET_SCREEN_SHARE_INFO,
        SET_LEAVE_CAST_ROOM_ACTION,
        BRING_IN_MEETING_VIEW_TOP
    }

    enum class Callback {
        // common
        INIT_RESULT,
        UN_INIT,
        SDK_ERROR,
        RESET_SDK_STATE,
        SET_PROXY_RESULT,
        PARSE_MEETING_INFO_URL,
        HANDLE_WEMEET_ACTION,
        HANDLE_SCHEMA_RESULT,
        SHOW_LOGS_RESULT,
        SDK_TOKEN,

        // account
        LOGIN_RESULT,
        LOGOUT,
        JUMP_URL_WITH_LOGIN_STATUS,

        // pre-meeting
        JOIN_MEETING,
        SHOW_SCREEN_CAST_RESULT,
        ACTION_RESULT,
        RING_INVITATION_RESULT,

        // in-meeting
        LEAVE_MEETING_RESULT,
        INVITE_CALLBACK,
        INVITE_USERS_CALLBACK,
        MEETING_INFO_CALLBACK,
        ORG_INFO_CALLBACK,
        MEETING_CAST_TAB_CHANGED,
        CONTACT_CLICK_RESULT,
        ON_PIP_MODE_CHANGED,
        SWITCH_CAPTION,
        UPDATE_CAPTION_SETTINGS,
        SWITCH_CAPTION_ACTION_RESULT,
        UPDATE_CAPTION_SETTINGS_ACTION_RESULT,
        ON_AUDIO_STATUS_CHANGED,
        ON_AUDIO_OUTPUT_DEVICE_CHANGED,
        ON_VIDEO_STATUS_CHANGED
    }
}
