/*
 * Lists the string key of the in-meeting floating container and the keys of the extensions it can
 * hold. Each is a static final String set from a literal, so the compiler copies the text into
 * every class that reads it, and a changed value only reaches those classes once they are rebuilt.
 */
package com.tencent.wemeet.sdk.appcommon.define.contributes_define;

public class InMeetingFloatContainer {
    /**
     * 房间悬浮窗容器
     */
    public static final String kInMeetingFloatContainerContributesId = "contributes:app.inmeeting_float";
    // 聊天弹幕
    public static final String kChatBulletExtensionId = "extension:chat.bullet";
    /**
     * Extension keys take the form "extension:<area>.<name>", where the segment after the colon
     * groups each key under a feature area such as inmeeting, webinar, screen_share or
     * sim_interpret.
     */
    public static final String kInteractiveEmojiExtensionId = "extension:inmeeting.interactive_emoji";
    public static final String kWebinarPreparationExtensionId = "extension:webinar.preparation_mode";
    public static final String kInMeetingGlobalWatermarkExtensionId = "extension:setting.inmeeting_global_watermark"; // 房间全局水印
    public static final String kPureAudioSpeakingMembersTipsExtensionId = "extension:audio.pure_audio_speaking_members_tips";
    public static final String kInMeetingFloatingSwitchToToolboxAppExtensionId = "extension:inmeeting.floating_switch_to_toolbox_app"; // 房间内快捷切换到小程序
    public static final String kWebinarGuideVideoPlayerExtensionId = "extension:webinar.guide_video_player";
    public static final String kVideoSwitchResolutionExtensionId = "extension:video.inmeeting_switch_resolution";
    /**
     * The two sim_interpret keys share their area and differ only in the last segment,
     * sim_translator_setting against translator_setting, so they are separate keys despite the
     * similar names.
     */
    public static final String kSimTranslatorSettingExtensionId = "extension:sim_interpret.sim_translator_setting";
    public static final String kSimInterpretTranslatorSettingExtensionId = "extension:sim_interpret.translator_setting";
    public static final String kRemindTimerCradExtensionId = "extension:screen_share.remind_timer_crad"; // PPT计时器
    public static final String kPPTControlCardExtensionId = "extension:screen_share.ppt_control_card"; // PPT控制器
    public static final String kGiveLikeExtensionId = "extension:webinar.give_like";
    public static final String kRecordStatusExtensionId = "extension:record.record_status";
    public static final String kCaptionMeetingTextExtensionId = "extension.caption.caption_meeting_text";
    public static final String kAdvertisementsEasterEggExtensionId = "extension:advertisements.easter_egg";
    public static final String kBreakoutRoomIconExtensionId = "extension:breakout_room_icon";
    public static final String kAssistantStatusExtensionId = "extension:assistant.assistant_status";
}
