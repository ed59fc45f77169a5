package com.tencent.wemeet.sdk.appcommon.define

object ScreenShareSchemeDefine {
    const val SCHEME_WATERMARK = "wemeet://page/watermark"

    // 屏幕共享菜单栏
    const val SCHEME_INMEETING_SCREEN_SHARE_TOOLBAR = "wemeet://page/inmeeting/screen_share_toolbar"

    // 屏幕共享标注工具栏
    const val SCHEME_INMEETING_ANNOTATION_TOOLBAR = "wemeet://page/inmeeting/annotation_toolbar"
    /**
     * Shares the inmeeting/annotation prefix with the toolbar URI above, so any matching by prefix
     * rather than by exact string would catch both.
     */
    const val SCHEME_INMEETING_ANNOTATION = "wemeet://page/inmeeting/annotation"

    // 协作窗口管理，老款菜单栏
    const val SCHEME_INMEETING_COOPERATION_SETTING_OLD_TOOLBAR = "wemeet://page/inmeeting/cooperation_setting_old_toolbar"

    // 协作新工具栏Toolbar页面Scheme
    const val SCHEME_INMEETING_COOPERATION_TOOLBAR = "wemeet://page/inmeeting/cooperation_toolbar"

    // 协作设置页面, 使用QT界面
    const val SCHEME_INMEETING_COOPERATION_SETTING_QT = "wemeet://page/inmeeting/cooperation_setting_qt"

    // 协作工具栏Setting设置页面Scheme
    const val SCHEME_INMEETING_COOPERATION_SETTING = "wemeet://page/inmeeting/cooperation_setting"
    /**
     * Like the cooperation setting URIs above, this page has a separate _qt form.
     */
    const val SCHEME_INMEETING_WHITEBOARD_TEXT_QT = "wemeet://page/inmeeting/whiteboard_text_qt"
    const val SCHEME_INMEETING_SHARE_TRACKER = "wemeet://page/inmeeting/share_tracker"

    // 屏幕共享画中画页面Scheme
    const val SCHEME_INMEETING_PICTURE_IN_PICTURE = "wemeet://page/inmeeting/picture_in_picture"

    // 协作Tip页面Scheme
    const val SCHEME_INMEETING_COOPERATION_TIP = "wemeet://page/inmeeting/cooperation_tip"

    // 屏幕共享选择共享窗口页面Scheme
    const val SCHEME_INMEETING_WINDOW_SHARE = "wemeet://page/inmeeting/window_share"

    // 共享协作中的白板窗口scheme
    const val SCHEME_INMEETING_WHITEBOARD = "wemeet://page/inmeeting/whiteboard"

    // Rooms会议设置弹窗
    const val SCHEME_ROOMS_MEETING_SETTING = "wemeet://page/rooms_meeting_setting"

    // Rooms会议中功能介绍弹窗
    const val SCHEME_ROOMS_FUNCTION_INTRODUCED = "wemeet://page/rooms_function_introduced"

    // Rooms功能说明弹窗
    const val SCHEME_ROOMS_FUNCTION_GUIDE = "wemeet://page/rooms_function_guide"

}
