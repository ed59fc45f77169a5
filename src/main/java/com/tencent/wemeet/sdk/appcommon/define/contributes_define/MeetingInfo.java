/*
 * Gathers the string keys for two meeting-info containers, a public one and a private one, and for
 * the extensions that supply their entries, such as host key, invite QR code, enrolment,
 * documents, votes, location and paid orders. Container keys begin with "contributes:app." and
 * extension keys with "extension:", followed by a feature area and the suffix meeting_info or a
 * setting name.
 */
package com.tencent.wemeet.sdk.appcommon.define.contributes_define;

/**
 * Every member is a public static final String set from a literal, so the compiler copies each
 * value into the classes that read it, and a changed value takes effect only after those classes
 * are recompiled. The class holds no state and is never instantiated by anything here.
 */
public class MeetingInfo {
    /**
     * 房间信息容器
     */
    public static final String kMeetingInfoContributesId = "contributes:app.meeting_info";

    /**
     * 主持人密钥
     */
    public static final String kHostKeyMeetingInfoExtensionId = "extension:member.host_key_meeting_info";

    /**
     * app 盒子入口
     */
    public static final String kAppBoxMeetingInfoExtensionId = "extension:appbox.meeting_info";

    /**
     * 邀请二维码
     */
    public static final String kInviteQrCodeMeetingInfoExtensionId = "extension:invite_qr_code.meeting_info";

    /**
     * 房间信息直播信息内容
     */
    public static final String kLiveMeetingInfoExtensionId = "extension:live.meeting_info";

    /**
     * 容量信息
     */
    public static final String kBusinessCapacityMeetingInfoExtensionId = "extension:business.capacity_meeting_info";

    /**
     * 报名信息内容
     */
    public static final String kEnrollMeetingInfoExtensionId = "extension:enroll.meeting_info";

    /**
     * 报名数量信息内容
     */
    public static final String kEnrollCountMeetingInfoExtensionId = "extension:enrollCount.meeting_info";

    /**
     * 报名问题信息内容
     */
    public static final String kEnrollQuestionMeetingInfoExtensionId = "extension:enrollQuestion.meeting_info";

    /**
     * 文档
     */
    public static final String kDocsMeetingInfoExtensionId = "extension:docs.meeting_info";

    /**
     * 会议室
     */
    public static final String kMeetingRoomMeetingInfoExtensionId = "extension:meetingroom.meeting_info";

    /**
     * 私有房间信息容器
     */
    public static final String kPrivateMeetingInfoContributesId = "contributes:app.pravite_meeting_info";

    /**
     * 内部邀请设置
     */
    public static final String kInviteSettingInternalMeetingInfoExtensionId = "extension:invite.setting_internal_meeting_info";

    /**
     * 企业微信邀请设置
     */
    public static final String kInviteSettingWeworkMeetingInfoExtensionId = "extension:invite.setting_wework_meeting_info";

    /**
     * 网络研讨会设置
     */
    public static final String kWebinarSettingMeetingInfoExtensionId = "extension:webinarSetting.meeting_info";

    /**
     * 投票
     */
    public static final String kVoteMeetingInfoExtensionId = "extension:vote.meeting_info";

    /**
     * 位置信息
     */
    public static final String kLocationMeetingInfoExtensionId = "extension:location.meeting_info";

    /**
     * 同声传译
     */
    public static final String kSimInterpretMeetingInfoExtensionId = "extension:siminterpret.meeting_info";

    /**
     * 付费订单信息
     */
    public static final String kMeetingPayOrderInfoExtensionId = "extension:payorder.meeting_info";
}
