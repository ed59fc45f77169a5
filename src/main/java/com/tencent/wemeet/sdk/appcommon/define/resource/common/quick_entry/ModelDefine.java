/*
 * Declares int codes for quick-entry messages, split into events and call functions, each with a
 * source-retained IntDef annotation. The codes fall into numeric bands: 1–4 for joining, leaving,
 * being kicked out and screen lock or sleep; 100–101 for accepting or rejecting an invite (call
 * functions only); and 200–211 for in-meeting operations such as mic, camera, host and chat. Event
 * and call-function codes with the same number share a meaning. The value 0 is not assigned in
 * either set.
 */
package com.tencent.wemeet.sdk.appcommon.define.resource.common.quick_entry;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Constants-only holder; all members are static, so no instance is needed.
 */
public class ModelDefine {
    /**
     * Lists sixteen event codes that are not contiguous. IntDef accepts gaps, so lint rejects
     * unlisted values such as 5 or 100 wherever this annotation is applied.
     */
    @IntDef({
        QuickEntry_kEventQuickStartMeeting,
        QuickEntry_kEventQuickLeaveMeeting,
        QuickEntry_kEventKickOutReasonKicked,
        QuickEntry_kEventScreenLockedOrSystemSleep,
        QuickEntry_kEventQuickMuteMic,
        QuickEntry_kEventQuickCameraOperation,
        QuickEntry_kEventQuickLockVideo,
        QuickEntry_kEventQuickStopOtherShare,
        QuickEntry_kEventQuickRemoveMember,
        QuickEntry_kEventQuickHost,
        QuickEntry_kEventHistoryMessage,
        QuickEntry_kEventChatPermissions,
        QuickEntry_kEventQuickOperationMenuVisible,
        QuickEntry_kEventVideoItemDBClick,
        QuickEntry_kEventShowScheduleWindow,
        QuickEntry_kEventShowLobbyGuideTips,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetQuickEntryQuickEntryEvent {
    }

    /**
     * Lifecycle band: values 1 to 4, matched number for number by the call-function codes below.
     */
    public static final int QuickEntry_kEventQuickStartMeeting = 1;  //个人id入会
    public static final int QuickEntry_kEventQuickLeaveMeeting = 2;  //离开会议
    public static final int QuickEntry_kEventKickOutReasonKicked = 3;  //kicked out of meeting
    public static final int QuickEntry_kEventScreenLockedOrSystemSleep = 4;  //locked 或 system sleep

    /**
     * The operation band starts at 200, leaving 5 to 199 unused among events. The call-function
     * set places 100 and 101 inside that gap with no event counterpart.
     */
    public static final int QuickEntry_kEventQuickMuteMic = 200;  // 静音麦克风
    public static final int QuickEntry_kEventQuickCameraOperation = 201;  // 摄像头操作
    public static final int QuickEntry_kEventQuickLockVideo = 202;  // 停止视频
    public static final int QuickEntry_kEventQuickStopOtherShare = 203;  // Stop others shared
    public static final int QuickEntry_kEventQuickRemoveMember = 204;    // 移除参会者
    public static final int QuickEntry_kEventQuickHost = 205;            // 升级/取消主持人
    public static final int QuickEntry_kEventHistoryMessage = 206;       //  聊天消息数据
    public static final int QuickEntry_kEventChatPermissions = 207;     //  聊天权限状态
    public static final int QuickEntry_kEventQuickOperationMenuVisible = 208;     //  停止分享、全部静音、一键上下主持人、查看所有等按钮是否可点击 -- IN/OUT
    public static final int QuickEntry_kEventVideoItemDBClick = 209;     //  双击视频画面
    public static final int QuickEntry_kEventShowScheduleWindow = 210;     //  快捷会议ShowScheduleWindow

    /**
     * Still consecutive with 210, so the 200 band has no holes from 200 to 211.
     */
    public static final int QuickEntry_kEventShowLobbyGuideTips = 211;     //  快捷会议ShowLobbyGuideTips



    /**
     * Holds eighteen call-function codes: the sixteen event numbers plus the two invite codes.
     */
    @IntDef({
        // The order inside the IntDef list does not matter; the invite codes are listed first here
        // although their fields are declared after the 1–4 band.
        QuickEntry_kCallFuncQuickAcceptInvite,
        QuickEntry_kCallFuncQuickRejectInvite,
        QuickEntry_kCallFuncQuickStartMeeting,
        QuickEntry_kCallFuncQuickLeaveMeeting,
        QuickEntry_kCallFuncKickOutReasonKicked,
        QuickEntry_kCallFuncScreenLockedOrSystemSleep,
        QuickEntry_kCallFuncQuickMuteMic,
        QuickEntry_kCallFuncQuickCameraOperation,
        QuickEntry_kCallFuncQuickLockVideo,
        QuickEntry_kCallFuncQuickStopOtherShare,
        QuickEntry_kCallFuncQuickRemoveMember,
        QuickEntry_kCallFuncQuickHost,
        QuickEntry_kCallFuncQuickHistoryMessage,
        QuickEntry_kCallFuncQuickChatPermissions,
        QuickEntry_kCallFuncQuickOperationMenuVisible,
        QuickEntry_kCallFuncVideoItemDBClick,
        QuickEntry_kCallFuncShowScheduleWindow,
        QuickEntry_kCallFuncShowLobbyGuideTips,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetQuickEntryQuickEntryCallFunc {
    }

    public static final int QuickEntry_kCallFuncQuickStartMeeting = 1;  //个人id入会
    public static final int QuickEntry_kCallFuncQuickLeaveMeeting = 2;  //离开会议
    public static final int QuickEntry_kCallFuncKickOutReasonKicked = 3;  //kicked out of meeting
    public static final int QuickEntry_kCallFuncScreenLockedOrSystemSleep = 4;  //locked 或 system sleep


    /**
     * Invite codes exist only as call functions, so an int from this band passed where the event
     * annotation is expected is flagged by lint.
     */
    public static final int QuickEntry_kCallFuncQuickAcceptInvite = 100;  // 接受邀请
    public static final int QuickEntry_kCallFuncQuickRejectInvite = 101;  // 拒绝邀请

    /**
     * Each code from 200 to 211 matches the event with the same number.
     */
    public static final int QuickEntry_kCallFuncQuickMuteMic = 200;  // 静音麦克风
    public static final int QuickEntry_kCallFuncQuickCameraOperation = 201;  // 摄像头操作
    public static final int QuickEntry_kCallFuncQuickLockVideo = 202;  // 停止视频
    public static final int QuickEntry_kCallFuncQuickStopOtherShare = 203;  // Stop others shared
    public static final int QuickEntry_kCallFuncQuickRemoveMember = 204;    // 移除参会者
    public static final int QuickEntry_kCallFuncQuickHost = 205;            // 升级/取消主持人
    /**
     * Names at 206 and 207 add a Quick prefix that the matching events lack; the values are still
     * equal.
     */
    public static final int QuickEntry_kCallFuncQuickHistoryMessage = 206;       //  聊天消息数据
    public static final int QuickEntry_kCallFuncQuickChatPermissions = 207;     //  聊天权限状态
    public static final int QuickEntry_kCallFuncQuickOperationMenuVisible = 208;     //  停止分享、全部静音、一键上下主持人、查看所有等按钮是否可点击 -- IN/OUT
    public static final int QuickEntry_kCallFuncVideoItemDBClick = 209;     //  双击视频画面
    public static final int QuickEntry_kCallFuncShowScheduleWindow = 210;     //  快捷会议ShowScheduleWindow

    public static final int QuickEntry_kCallFuncShowLobbyGuideTips = 211;     //  快捷会议ShowLobbyGuideTips



    /**
     * Quick entry source: HID device.
     */
    public final static String kQuickFromHidDevice = "hid_device";
}
