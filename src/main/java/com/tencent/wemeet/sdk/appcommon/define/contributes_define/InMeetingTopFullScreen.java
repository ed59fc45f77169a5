/*
 * Defines the key of the full-screen container over the meeting's top area and the key of the
 * after-meeting conclusion extension.
 */
package com.tencent.wemeet.sdk.appcommon.define.contributes_define;

public class InMeetingTopFullScreen {
    /**
     * top区域全屏容器贡献点
     */
    public static final String kInMeetingTopFullScreenContianerId = "contributes:app.inmeeting_full_screen";

    /**
     * 会后结论页
     */
    public static final String kAfterMeetingConclusionExtensionId = "extension:after_meeting.conclusion";
}
