/*
 * Defines integer identifiers for properties, arranged in blocks of one hundred that start at
 * 260000, with one block for each name prefix such as InMeetingVm or Calling. Each constant
 * carries a marker annotation whose name repeats its prefix. The marker has source retention, so
 * the grouping is visible to source tools but leaves no trace in class files or at run time. Every
 * field is a static final int set from a literal, so the compiler copies its value into any class
 * that reads it, and a changed number reaches those classes only when they are recompiled. The
 * class holds no mutable state and no methods, so there is no call order to respect.
 */
package com.tencent.wemeet.sdk.appcommon.define.resource.inmeeting.misc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds only static constants and nested annotation types. Java supplies a public no-argument
 * constructor because none is declared, but no member here needs an instance.
 */
public class RProp {
    /**
     * The InMeetingTipsVm block starts at 260000, and a constant's position in its block is its
     * value minus the block start. For example, kTipsUiList sits at offset 0 and
     * kAssistantIconType at offset 7.
     */
    @WRPropInMeetingTipsVmInMeetingTipsVm
    public static final int InMeetingTipsVm_kTipsUiList = 260000;
    @WRPropInMeetingTipsVmInMeetingTipsVm
    public static final int InMeetingTipsVm_kTipsOnAirHoverTips = 260001;
    @WRPropInMeetingTipsVmInMeetingTipsVm
    public static final int InMeetingTipsVm_kShowCapacityCardList = 260002;
    @WRPropInMeetingTipsVmInMeetingTipsVm
    public static final int InMeetingTipsVm_kLiveDropDownMenuUIList = 260003;
    /**
     * The numbering jumps from 260003 to 260006 here, and no constant in this class uses 260004 or
     * 260005. A value therefore cannot be worked out from how many entries precede it in its
     * block.
     */
    @WRPropInMeetingTipsVmInMeetingTipsVm
    public static final int InMeetingTipsVm_kShowAssistantTips = 260006;
    @WRPropInMeetingTipsVmInMeetingTipsVm
    public static final int InMeetingTipsVm_kAssistantIconType = 260007;
    /**
     * The InMeetingVm block starts one hundred above the previous one, at 260100. Its highest
     * value, 260192, leaves room for at most seven more numbers before 260200, where
     * InmeetingStatusVm begins.
     */
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kForceAudioMode = 260100;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kMicAdapt = 260101;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kSelfHost = 260102;
    /**
     * InmeetingStatusVm also has a kImmersiveMode suffix, with value 260239. The two differ by
     * 136, so code must refer to each through its full prefixed name and never assume one suffix
     * maps to one number.
     */
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kImmersiveMode = 260103;
    /**
     * The same kLoadingState suffix appears again as InmeetingStatusVm_kLoadingState = 260210.
     * Only the numeric value separates the two, so a switch over these ints can hold both cases
     * without a clash.
     */
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kLoadingState = 260104;
    /**
     * MeetingInfoVm_kAuthData reuses this suffix with 260441. These are two separate identifiers
     * that share nothing but part of their name.
     */
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kAuthData = 260105;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kInMeeting = 260106;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kMediaRoomJoined = 260107;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kBackgroundBlurState = 260108;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kShowPasswordError = 260109;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kTips = 260110;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kCustomNickname = 260111;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kDisposeInMeetingView = 260112;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kShowEditView = 260113;
    /**
     * InmeetingStatusVm_kCalling is 260215, and the Calling prefix has its own block from 260800.
     * None of those values equals this 260114, so these three names cannot collide.
     */
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kCalling = 260114;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kShowMediaNotAccessible = 260115;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kNotifyKickOut = 260116;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kMeetingSubject = 260117;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kDismissInputAlertView = 260118;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kMeetingMode = 260119;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kLeaveReason = 260120;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kMemberLimitNotification = 260121;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kMemberMaxNotification = 260122;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kMeetingTimeNotification = 260123;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kCheckGuestIdentityCancel = 260124;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kEnableEditViewJoin = 260125;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kRedPacketPersistentEnter = 260126;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kInWaitingRoomPwdDialogUI = 260127;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kMeetingInRecordProp = 260128;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kMeetingRecordCompleteProp = 260129;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kSimultaneousLangSwitchVisible = 260130;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kGuideDiskCleanup = 260131;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kJumpToDiskCleanup = 260132;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kDownloadSecure = 260133;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kDWMEnabled = 260134;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kMeetingPWDEnLetterSupport = 260135;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kInMeetMaxButtonShow = 260136;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kMeetingTrafficSceneMode = 260137;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kMeetingFloatingMicShow = 260138;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kCooperationStateChange = 260139;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kShowSecondaryView = 260140;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kShowUserTextPicForRecord = 260141;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kQuitWemeetApp = 260142;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kCloudCapacityWarning = 260143;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kCreateShortcut = 260144;
    /**
     * SecurityTipsVm_kSecurityTipsUiUpdate carries the same suffix at 260700, in a block of its
     * own. The two values differ by 555.
     */
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kSecurityTipsUiUpdate = 260145;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kIntegerLayoutType = 260146;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kChangeGalleryPositionType = 260147;
    /**
     * 260148 is skipped just before this entry, and 260150 and 260151 right after it. Within this
     * block the values run 260100 through 260147 without a break, then 260149, then 260152 through
     * 260192 without a break.
     */
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kInMeetingShowGuestVerify = 260149;
    /**
     * Because 260150 and 260151 are unused, this value is 260152 even though the entry follows
     * 260149 directly. Counting declarations from the block start would give the wrong number
     * here.
     */
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kNowShowWhiteboard = 260152;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kCaptionUiData = 260153;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kToastInPipMode = 260154;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kCloudRecordStateUpdate = 260155;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kCloudRecordInfo = 260156;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kNeedChangeFullScreenState = 260157;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kPrivacyAlertUpdate = 260158;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kShowPerformanceAssistant = 260159;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kRemoteControlStatusChanged = 260160;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kBooleanNeedBindWechat = 260161;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kWndIcon = 260162;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kNeedShowBottomExitMeetingDialog = 260163;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kCreateInmeetingSubView = 260164;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kBooleanActivateMeetingWnd = 260165;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kShowOverloadTips = 260166;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kLeaveWemeetMeeting = 260167;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kCancelWemeetMeeting = 260168;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kJoinMeetingTip = 260169;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kBooleanIsEnterPIP = 260170;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kShowRequestBluetoothPermissionDialog = 260171;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kBooleanIsDismissAllPage = 260172;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kShowResourceHint = 260173;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kUpdateResourceHintSize = 260174;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kJoinMeetingDefaultTip = 260175;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kShowAudioInterruptedHint = 260176;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kShowReplayKitView = 260177;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kInmeetingWindowAction = 260178;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kInmeetingSecondaryWindowAction = 260179;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kEnableFinishAnimation = 260180;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kResetSplitManager = 260181;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kMeetingInfoTopBarMode = 260182;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kInmeetingWindowGetMeetingWindowFrameAction = 260183;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kInmeetingWindowSetMeetingWindowFrameAction = 260184;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kSupportSmallIconPipStyle = 260185;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kShowSummaryPageCloseBtn = 260186;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kPreShowShowSummaryPage = 260187;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kCloseBeforeLoadInmeetingWnd = 260188;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kAlertInmeetingWnd = 260189;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kBooleanScreenShareToolbarFoldEnabled = 260190;
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kWaitingVirtualBgPreviewDismissCompleted = 260191;
    /**
     * 260192 is the highest value in the InMeetingVm block. A new entry placed after it must stay
     * below 260200, or it would take a number from the InmeetingStatusVm range that starts there.
     */
    @WRPropInMeetingVmInMeetingVm
    public static final int InMeetingVm_kInMeetingPageBringToFront = 260192;
    /**
     * The InmeetingStatusVm block starts at 260200. Its prefix has a lower-case m, unlike
     * InMeetingVm above. Java names are case-sensitive, so the two prefixes, and the two marker
     * annotations that match them, are distinct and must not be confused.
     */
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kNeedRecover = 260200;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kAudioOutPutDeviceType = 260201;
    /**
     * kMeetingCode and kFormattedMeetingCode take the adjacent values 260202 and 260203. They are
     * separate identifiers, not one value read in two forms.
     */
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kMeetingCode = 260202;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kFormattedMeetingCode = 260203;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kXcastTipsEnable = 260204;
    /**
     * MeetingInfoVm_kUiData reuses this suffix at 260413, which is 208 above this 260205.
     */
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kUiData = 260205;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kShowSpeakerHowlingTip = 260206;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kPersonRemove = 260207;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kSelfInfo = 260208;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kScreenInfo = 260209;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kLoadingState = 260210;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kItemInfo = 260211;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kSubject = 260212;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kElapsedTime = 260213;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kElapsedTimeHint = 260214;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kCalling = 260215;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kCameraFrontFlag = 260216;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kEarphoneModeOn = 260217;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kAudioOutputMode = 260218;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kAudioOutputSelect = 260219;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kAudioOutputDeviceRefresh = 260220;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kAudioConnectMode = 260221;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kHeadsetPluggedIn = 260222;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kCameraOn = 260223;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kHoverTips = 260224;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kFullScreenToolTips = 260225;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kUnFullScreenToolTips = 260226;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kTitle = 260227;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kMeetingLockFlag = 260228;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kMeetingLockTips = 260229;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kPassword = 260230;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kShowBluetoothPicker = 260231;
    /**
     * MeetingInfoShortcutVm declares kNetworkLevel and kNetworkInfo as well, at 260301 and 260302,
     * while here they are 260232 and 260233. Each pair is consecutive within its own block, but
     * the pairs are 69 apart.
     */
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kNetworkLevel = 260232;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kNetworkInfo = 260233;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kShareScreenAudioStateChange = 260234;
    /**
     * MeetingInfoVm_kMeetingInfo is 260405. This 260235 and that value stay apart because each
     * falls in its own hundred-wide block.
     */
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kMeetingInfo = 260235;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kHideMeetingCodeAndPassword = 260236;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kMeetingInfoShortcutTips = 260237;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kMeetingTipsIpadLayoutSwitch = 260238;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kImmersiveMode = 260239;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kShowRearCameraTip = 260240;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kShowAudioPluginErrorTip = 260241;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kAudioPluginHasResumed = 260242;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kAudioPluginHasException = 260243;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kIpadShowLayoutSwitch = 260244;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kPadVideoLayoutMode = 260245;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kShowMeetingInfoIcon = 260246;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kShowOriginalSoundButton = 260247;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kUpdateOriginalSoundButtonUi = 260248;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kShowOriginalSoundDeviceList = 260249;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kParticipantsCount = 260250;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kGoToMeetingInfoPage = 260251;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kIsSidebarUnfold = 260252;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kSidebarButtonToolTips = 260253;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kSidebarButtonVisible = 260254;
    /**
     * MeetingInfoVm_kOpenQrcodeShare has the same suffix with 260450. The block start is what
     * separates them: 260200 + 55 here against 260400 + 50 there.
     */
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kOpenQrcodeShare = 260255;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kShowPstnInvite = 260256;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kShowInstallWebAppTips = 260257;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kDynamicIslandInfo = 260258;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kShowLiveStatusTips = 260259;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kDisableNetInfoIconTips = 260260;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kiPadVideoLayoutSelectViewEnabled = 260261;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kStatusbarBusinessUIStyle = 260262;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kShowAudioInterruptedTips = 260263;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kNeedMeetingInfoBtnPos = 260264;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kNeedMeetingInfoBtnRect = 260265;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kAnimateMeetingInfoExtraBtn = 260266;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kVoiceprintCutTooMuchTips = 260267;
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kLeaveMeetingCompleteToEndDynamicIsland = 260268;
    /**
     * 260269 closes the InmeetingStatusVm block. Every value from 260200 to this one is used, 70
     * in all with no gap, so offsets here match declaration order exactly.
     */
    @WRPropInmeetingStatusVmInmeetingStatusVm
    public static final int InmeetingStatusVm_kAudioMusicModeSwitchTips = 260269;
    /**
     * The MeetingInfoShortcutVm block starts at 260300 and holds five consecutive values, 260300
     * through 260304, leaving offsets 5 to 99 unused.
     */
    @WRPropMeetingInfoShortcutVmMeetingInfoShortcutVm
    public static final int MeetingInfoShortcutVm_kMeetingItem = 260300;
    @WRPropMeetingInfoShortcutVmMeetingInfoShortcutVm
    public static final int MeetingInfoShortcutVm_kNetworkLevel = 260301;
    @WRPropMeetingInfoShortcutVmMeetingInfoShortcutVm
    public static final int MeetingInfoShortcutVm_kNetworkInfo = 260302;
    /**
     * MeetingInfoVm_kCopyMeetingCode is 260444. The suffix is shared, but these values sit 141
     * apart in different blocks.
     */
    @WRPropMeetingInfoShortcutVmMeetingInfoShortcutVm
    public static final int MeetingInfoShortcutVm_kCopyMeetingCode = 260303;
    @WRPropMeetingInfoShortcutVmMeetingInfoShortcutVm
    public static final int MeetingInfoShortcutVm_kNetworkInfoDetector = 260304;
    /**
     * The MeetingInfoVm block starts at 260400. Up to 260450 its values keep rising in declaration
     * order but with several gaps, so a number must be read from its own line, not counted.
     */
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kInviteByWeworkVisible = 260400;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kLocationVisible = 260401;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kDocVisible = 260402;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kPSTNVisible = 260403;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kInternalMeetingVisible = 260404;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kMeetingInfo = 260405;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kOneMobileDial = 260406;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kShowMoreActionSheet = 260407;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kShowModifyView = 260408;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kDocsListUrlMap = 260409;
    /**
     * MeetingInfoShortcutVm_kMeetingItem is 260300, offset 0 of its block, while this one is
     * offset 10 of the 260400 block.
     */
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kMeetingItem = 260410;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kDocsCount = 260411;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kNickname = 260412;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kUiData = 260413;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kTipsUiData = 260414;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kMemberCountLimitUiData = 260415;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kPasswordVisible = 260416;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kPstnPasswordVisible = 260417;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kInviteInternalMemberList = 260418;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kInviteByExternalWeworkVisible = 260419;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kInviteExternalWeWorkMemberCount = 260420;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kInviteExternalWeWorkMemberList = 260421;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kJoinMeetingOK = 260422;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kExternalInviteList = 260423;
    /**
     * 260424 is skipped just before this entry and 260426 right after it. Neither number is used
     * anywhere in this class.
     */
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kShowModifyPeriodView = 260425;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kPrivateMeetingInfo = 260427;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kAppointedHostVisible = 260428;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kAppointedHostCount = 260429;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kAppointedHostByExternalVisible = 260430;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kAppointedHostCountByExternal = 260431;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kAppointedHostList = 260432;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kInviteByCalendar = 260433;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kShowCalendarSelectButtonLoading = 260434;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kShowCalendarSelectView = 260435;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kCloseCalendarSelectView = 260436;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kCalendarAppName = 260437;
    /**
     * 260438 is unused, so this entry follows 260437 with a value two higher.
     */
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kCreateWeworkChat = 260439;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kEnterWeworkChat = 260440;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kAuthData = 260441;
    /**
     * 260442 and 260443 are unused, which is why this value is three above the 260441 before it.
     */
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kCopyMeetingCode = 260444;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kIsPrivateWework = 260445;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kMeetingSponsorVisible = 260446;
    /**
     * 260447 and 260448 are unused between kMeetingSponsorVisible at 260446 and this 260449.
     */
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kTopTipsUiData = 260449;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kOpenQrcodeShare = 260450;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kMeetingForOrderDetail = 26452;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kMeetingCanceled = 26451;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kPstnInfo = 26456;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kShowJoinFromPstnEntry = 26455;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kAttachmentIconInSubjectVisible = 26454;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kWriteToSysCal = 26453;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kAddScheduleToCalendar = 26459;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kMeetingCreatorCapacityUiData = 26460;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kMeetingShareQrCode = 26457;
    @WRPropMeetingInfoVmMeetingInfoVm
    public static final int MeetingInfoVm_kMeetingShareOpen = 26458;
    /**
     * The PureAudioSpeakingMembersTipsVm block starts at 260500 and uses only its first two
     * offsets, 260500 and 260501.
     */
    @WRPropPureAudioSpeakingMembersTipsVmPureAudioSpeakingMembersTipsVm
    public static final int PureAudioSpeakingMembersTipsVm_kSpeakingMembers = 260500;
    @WRPropPureAudioSpeakingMembersTipsVmPureAudioSpeakingMembersTipsVm
    public static final int PureAudioSpeakingMembersTipsVm_kSpeakingBarVisible = 260501;
    /**
     * The FloatSpeakingWndVm block starts at 260600 and uses seven consecutive values, 260600
     * through 260606.
     */
    @WRPropFloatSpeakingWndVmFloatSpeakingWndVm
    public static final int FloatSpeakingWndVm_kInitialPosition = 260600;
    @WRPropFloatSpeakingWndVmFloatSpeakingWndVm
    public static final int FloatSpeakingWndVm_kFloatSpeakingMode = 260601;
    @WRPropFloatSpeakingWndVmFloatSpeakingWndVm
    public static final int FloatSpeakingWndVm_kModeSwitchButton = 260602;
    @WRPropFloatSpeakingWndVmFloatSpeakingWndVm
    public static final int FloatSpeakingWndVm_kSize = 260603;
    @WRPropFloatSpeakingWndVmFloatSpeakingWndVm
    public static final int FloatSpeakingWndVm_kContentSize = 260604;
    @WRPropFloatSpeakingWndVmFloatSpeakingWndVm
    public static final int FloatSpeakingWndVm_kResizable = 260605;
    @WRPropFloatSpeakingWndVmFloatSpeakingWndVm
    public static final int FloatSpeakingWndVm_kMiniWinExpandedStatus = 260606;
    /**
     * The SecurityTipsVm block at 260700 has a single constant, at offset 0.
     */
    @WRPropSecurityTipsVmSecurityTipsVm
    public static final int SecurityTipsVm_kSecurityTipsUiUpdate = 260700;
    /**
     * The Calling block starts at 260800 and runs without gaps to 260805, the highest value in the
     * class. Its prefix names no suffixed type, unlike the other blocks.
     */
    @WRPropCallingCalling
    public static final int Calling_kStatusText = 260800;
    @WRPropCallingCalling
    public static final int Calling_kActionText = 260801;
    @WRPropCallingCalling
    public static final int Calling_kResponseText = 260802;
    @WRPropCallingCalling
    public static final int Calling_kActionEnable = 260803;
    @WRPropCallingCalling
    public static final int Calling_kResponseTextVisible = 260804;
    @WRPropCallingCalling
    public static final int Calling_kRingState = 260805;
    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropInMeetingTipsVmInMeetingTipsVm{}
    /**
     * Labels the InMeetingVm entries, whose values lie between 260100 and 260192. The marker does
     * not restrict which int an annotated use may hold unless a source tool checks it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropInMeetingVmInMeetingVm{}
    /**
     * Labels the InmeetingStatusVm entries from 260200 through 260269. It is a different type from
     * the InMeetingVm marker because the names differ in the case of one letter.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropInmeetingStatusVmInmeetingStatusVm{}
    /**
     * Labels the five MeetingInfoShortcutVm entries, 260300 through 260304.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropMeetingInfoShortcutVmMeetingInfoShortcutVm{}
    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropMeetingInfoVmMeetingInfoVm{}
    /**
     * Labels the two PureAudioSpeakingMembersTipsVm entries, 260500 and 260501.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropPureAudioSpeakingMembersTipsVmPureAudioSpeakingMembersTipsVm{}
    /**
     * Labels the FloatSpeakingWndVm entries, 260600 through 260606.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropFloatSpeakingWndVmFloatSpeakingWndVm{}
    /**
     * Labels the single SecurityTipsVm entry, 260700.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropSecurityTipsVmSecurityTipsVm{}
    /**
     * Labels the Calling entries, 260800 through 260805. Like every marker here, it is gone after
     * compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropCallingCalling{}
}
