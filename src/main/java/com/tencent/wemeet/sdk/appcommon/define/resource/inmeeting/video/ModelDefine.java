/*
 * Defines the integer codes and marker annotations used by the in-meeting video features,
 * including avatar model download, grid and pad layouts, hiding users, spotlight, camera, virtual
 * background, decoration, beauty, HD settings, streams, rotation and rendering. Every constant is
 * a public static final int. Its name is a group prefix, an underscore, then the code's own name,
 * and the name usually shows whether it is an event, a call function or a plain enumerator.
 * Numbering restarts in each group, and often again between the events and the call functions of
 * one group, so a bare number only means something together with its group and kind. The
 * annotations have no members and use SOURCE retention, so they exist for the compiler and source
 * tools only and leave nothing in the class file.
 */
package com.tencent.wemeet.sdk.appcommon.define.resource.inmeeting.video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds only static members, so an instance made through the implicit public constructor carries
 * no state. Every use of this type goes through its static names.
 */
public class ModelDefine {

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoAvatarDownloadEvent {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoAvatarDownloadCallFunc {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetLayoutReportCallFunc {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoLayoutUserListCallFunc {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetMeetingVideoSmallEvent {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetMeetingVideoSmallCallFunc {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetCameraCaptureCallFunc {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetPadVideoLayoutModeEvent {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetPadVideoLayoutModeCallFunc {

    }

    /**
     * Like the other annotations here, it declares no values of its own. Nothing in this class
     * makes the compiler tie it to the SpotlightVideo constants further down.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetSpotlightVideoLeaveReason {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetSpotlightVideoEvent {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetSpotlightVideoSpotlightVideoCallFunc {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetTogetherModeEvent {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetTogetherModeCallFunc {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetCameraBizEvent {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoRotateEvent {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoRotateCallFunc {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetGridVideoEvent {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetGridVideoCallFunc {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetHideMeetingUserHideSwitchType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetHideMeetingUserHideMeetingUserEvent {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetHideMeetingUserCallFunc {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoStreamVideoStreamRule {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoStreamEvent {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoStreamVideoStreamCallFunc {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoSettingsMessageVideoSettingsEvent {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoSettingsMessageVideoSettingsCallFunc {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoDecorationVideoDecorationEvent {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoDecorationVideoDecorationCallFunc {

    }

    /**
     * The annotation's name uses SwitchTab, while the constants that start with MediaPerspective
     * below use kID. The two are linked only by how a reader groups them, not by any code.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetMediaPerspectiveSwitchTabType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoVirtualBackgroundVideoVirtualBackgroundEvent {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoVirtualBackgroundVideVirtualBackgroundCallFunc {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoBeautyVideoBeautyEvent {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoBeautyVideoBeautyCallFunc {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoOpenVideoScene {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoIpadLayoutModeChangeType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoIpadLayoutMode {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoVideoModeType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoBigViewType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoFilterType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoBeautyType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoBeautyFilterEngine {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoBeautyStyle {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoVideoAndShareState {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoVBKAddError {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoRestoreLockedBigViewReason {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoBigViewChangeReason {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoVideoLevel {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoVideoEvent {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetVideoVideoCallFunc {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetRenderFrameType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetRenderRenderEvent {

    }

    /**
     * Each field from here on is a static final int set from a literal, which makes it a
     * compile-time constant. Javac copies the number into every class that reads it. A changed
     * value therefore reaches already compiled callers only after they are rebuilt. The same
     * property lets these names appear as switch case labels.
     */
    public static final int VideoAvatarDownload_kEventModelDownloadFinish = 0;
    /**
     * The call-function numbering for VideoAvatarDownload restarts at 0, so SetModelUrlAndMd5 and
     * the ModelDownloadFinish event both hold 0. The five call functions run without gaps from 0
     * to 4.
     */
    public static final int VideoAvatarDownload_kCallFuncSetModelUrlAndMd5 = 0;
    public static final int VideoAvatarDownload_kCallFuncCheckAndDownloadModel = 1;
    public static final int VideoAvatarDownload_kCallFuncIsModelDownloading = 2;
    public static final int VideoAvatarDownload_kCallFuncGetModelDownloadPlacePath = 3;
    public static final int VideoAvatarDownload_kCallFuncDynamicResSync = 4;
    /**
     * The GridVideo events are 0 and 1, but the matching WithoutFilter call function is 2, not 1.
     * Set takes 0 and Get takes 1, which shifts GetGridVideoUserListWithoutFilter up by one.
     */
    public static final int GridVideo_kEventGridVideoUserListChanged = 0;
    public static final int GridVideo_kEventGridVideoUserListChangedWithoutFilter = 1;
    /**
     * GridVideo call functions run from 0 to 2, so SetGridVideoUserList collides numerically with
     * the UserListChanged event at 0.
     */
    public static final int GridVideo_kCallFuncSetGridVideoUserList = 0;
    public static final int GridVideo_kCallFuncGetGridVideoUserList = 1;
    public static final int GridVideo_kCallFuncGetGridVideoUserListWithoutFilter = 2;
    /**
     * These two are plain enumerators with no event or call marker in their names. They reuse 0
     * and 1, the same values as the first two HideMeetingUser events below.
     */
    public static final int HideMeetingUser_kHideNoVideoUsers = 0;
    public static final int HideMeetingUser_kHideSelf = 1;
    /**
     * HideMeetingUser events run without gaps from 0 to 4. ShowHideTips, at 3, spells its marker
     * with a capital K, and code must use that exact name to reach it.
     */
    public static final int HideMeetingUser_kEventHideSwitchChange = 0;
    public static final int HideMeetingUser_kEventHideChange = 1;
    public static final int HideMeetingUser_kEventShowHideAlert = 2;
    public static final int HideMeetingUser_KEventShowHideTips = 3;
    public static final int HideMeetingUser_kEventHideSwitchVisibleChange = 4;
    /**
     * The HideMeetingUser call functions cover 0 through 9 once each. The meeting-level and global
     * versions of a switch sit next to each other: Get is 2 and 3, Toggle is 4 and 5.
     */
    public static final int HideMeetingUser_kCallFuncInitHideSwitch = 0;
    public static final int HideMeetingUser_kCallFuncReset = 1;
    public static final int HideMeetingUser_kCallFuncGetMeetingHideSwitch = 2;
    public static final int HideMeetingUser_kCallFuncGetGlobalHideSwitch = 3;
    public static final int HideMeetingUser_kCallFuncToggleMeetingHideSwitch = 4;
    public static final int HideMeetingUser_kCallFuncToggleGlobalHideSwitch = 5;
    public static final int HideMeetingUser_kCallFuncNeedHideNoVideoMeetingUser = 6;
    public static final int HideMeetingUser_kCallFuncNeedHideSelf = 7;
    public static final int HideMeetingUser_kCallFuncShowTips = 8;
    public static final int HideMeetingUser_kCallFuncGetHideSwitchVisible = 9;
    /**
     * Both CameraBiz constants equal 0. An int holding 0 matches either one in a comparison, and a
     * single switch cannot list both as case labels because they would be duplicate labels.
     */
    public static final int CameraBiz_kEventCameraStateChange = 0;
    public static final int CameraBiz_kEventEnableAutoRotate = 0;
    /**
     * TogetherMode defines only one event and one call function, and both are 0.
     */
    public static final int TogetherMode_kEventNop = 0;
    public static final int TogetherMode_kCallFuncEnableTogetherMode = 0;
    /**
     * SpotlightVideo numbering starts at 1 for leave reasons, events and call functions alike. A
     * value of 0 therefore matches no constant in this group.
     */
    public static final int SpotlightVideo_kLeaveReasonByHost = 1;
    public static final int SpotlightVideo_kLeaveReasonUserLeave = 2;
    /**
     * The four spotlight events take 1 through 4. SetSpotlightVideoComplete is 4 both as an event
     * here and as a call function below.
     */
    public static final int SpotlightVideo_kEventEnterSpotlightVideoMode = 1;
    public static final int SpotlightVideo_kEventLeaveSpotlightVideoMode = 2;
    public static final int SpotlightVideo_kEventSpotlightVideoModeChanged = 3;
    public static final int SpotlightVideo_kEventSetSpotlightVideoComplete = 4;
    /**
     * Spotlight call functions cover 1 through 7 without gaps. The last two are
     * ShouldUpdateBigView at 6 and ShouldUpdateSmallView at 7.
     */
    public static final int SpotlightVideo_kCallFuncIsInSpotlightVideoMode = 1;
    public static final int SpotlightVideo_kCallFuncGetCurrentSpotlightVideoUserId = 2;
    public static final int SpotlightVideo_kCallFuncSetSpotlightVideo = 3;
    public static final int SpotlightVideo_kCallFuncSetSpotlightVideoComplete = 4;
    public static final int SpotlightVideo_kCallFuncIsSpotlightVideoUser = 5;
    public static final int SpotlightVideo_kCallFuncShouldUpdateBigView = 6;
    public static final int SpotlightVideo_kCallFuncShouldUpdateSmallView = 7;
    /**
     * PadVideoLayoutMode events start at 0 and run to 2. The names keep the spelling Visiable,
     * which callers must match exactly.
     */
    public static final int PadVideoLayoutMode_kEventVideoLayoutModeChanged = 0;
    public static final int PadVideoLayoutMode_kEventVideoLayoutModeStateChanged = 1;
    public static final int PadVideoLayoutMode_kEventSelectViewVisiableChanged = 2;
    /**
     * These call functions start at 1, with Reset. From 2 upward they pair as getter then setter,
     * so each getter is even and its setter is the next odd number. For example,
     * GetLineModeLayoutStyle is 8 and SetLineModeLayoutStyle is 9.
     */
    public static final int PadVideoLayoutMode_kCallFuncReset = 1;
    public static final int PadVideoLayoutMode_kCallFuncGetVideoLayoutMode = 2;
    public static final int PadVideoLayoutMode_kCallFuncSetVideoLayoutMode = 3;
    public static final int PadVideoLayoutMode_kCallFuncGetVideoLayoutModeState = 4;
    public static final int PadVideoLayoutMode_kCallFuncSetVideoLayoutModeState = 5;
    public static final int PadVideoLayoutMode_kCallFuncGetSelectViewVisiable = 6;
    public static final int PadVideoLayoutMode_kCallFuncSetSelectViewVisiable = 7;
    public static final int PadVideoLayoutMode_kCallFuncGetLineModeLayoutStyle = 8;
    public static final int PadVideoLayoutMode_kCallFuncSetLineModeLayoutStyle = 9;
    public static final int PadVideoLayoutMode_kCallFuncGetVoiceActivatedUIEnabled = 10;
    public static final int PadVideoLayoutMode_kCallFuncSetVoiceActivatedUIEnabled = 11;
    /**
     * CameraCapture has set, get and clear call functions at 0, 1 and 2, and no events.
     */
    public static final int CameraCapture_kCallFuncSetCameraProperty = 0;
    public static final int CameraCapture_kCallFuncGetCameraProperty = 1;
    public static final int CameraCapture_kCallFuncClearCameraProperty = 2;
    /**
     * MeetingVideoSmall has one event at 0 and a get/set pair at 0 and 1, so the event and the
     * getter share 0.
     */
    public static final int MeetingVideoSmall_kEventHasVideoOrNotChanged = 0;
    public static final int MeetingVideoSmall_kCallFuncGetHasVideo = 0;
    public static final int MeetingVideoSmall_kCallFuncSetHasVideo = 1;
    /**
     * VideoLayoutUserList and LayoutReport each define a single call function, and both are
     * numbered 0.
     */
    public static final int VideoLayoutUserList_kCallFuncSetFirstPageSize = 0;
    public static final int LayoutReport_kCallFuncUpdateVisibleGridInfo = 0;
    /**
     * Unknown is 0, while the two known ids jump to 100 and 101. Values 1 through 99 match nothing
     * in this group.
     */
    public static final int MediaPerspective_kIDUnknown = 0;
    public static final int MediaPerspective_kIDSelf = 100;
    public static final int MediaPerspective_kIDOther = 101;
    /**
     * VideoVirtualBackground has only this one event at 0, and its call functions start at 1.
     */
    public static final int VideoVirtualBackground_kEventVbgNeedPay = 0;
    /**
     * The call numbering for this group has gaps. No constant here holds 7, 9, 13, 17, 18, 20, 22,
     * 24 or 30. From 31 upward every value through 57 is used once.
     */
    public static final int VideoVirtualBackground_kCallFuncBackgroundBlurSwitch = 1;
    public static final int VideoVirtualBackground_kCallFuncBackgroundBlurIsEnable = 2;
    public static final int VideoVirtualBackground_kCallFuncBackgroundBlurIsSupport = 3;
    public static final int VideoVirtualBackground_kCallFuncSetVirtualBackground = 4;
    public static final int VideoVirtualBackground_kCallFuncGetVitualBackGroundList = 5;
    public static final int VideoVirtualBackground_kCallFuncGetCurrentVirtualBackground = 6;
    /**
     * IsVbK takes 8. RemoveVirtualBackground (11) is declared before AddVirtualBackground (10), so
     * the declaration order does not follow the numbers.
     */
    public static final int VideoVirtualBackground_kCallFuncIsVbK = 8;
    public static final int VideoVirtualBackground_kCallFuncRemoveVirtualBackground = 11;
    public static final int VideoVirtualBackground_kCallFuncAddVirtualBackground = 10;
    public static final int VideoVirtualBackground_kCallFuncGetVirtualbackGroundAllowList = 12;
    public static final int VideoVirtualBackground_kCallFuncBackgroundShowNewHint = 14;
    public static final int VideoVirtualBackground_kCallFuncCloseBackgroundShowNewHint = 15;
    public static final int VideoVirtualBackground_kCallFuncGetVirtualbackExpInfo = 16;
    /**
     * Init sits at 19, in the middle of the range, rather than at the first value.
     */
    public static final int VideoVirtualBackground_kCallFuncInit = 19;
    public static final int VideoVirtualBackground_kCallFuncChromaKeyIsEnable = 21;
    public static final int VideoVirtualBackground_kCallFuncChromaKeyAdjustStream = 23;
    public static final int VideoVirtualBackground_kCallFuncGetVirtualBackgroundMaterialLibrarySwitch = 25;
    public static final int VideoVirtualBackground_kCallFuncCleanVirtualBackground = 26;
    public static final int VideoVirtualBackground_kCallFuncCallLoad = 27;
    public static final int VideoVirtualBackground_kCallFuncSetDefaultVirtualBg = 28;
    public static final int VideoVirtualBackground_kCallFuncRemoveVirtualBgPreview = 29;
    public static final int VideoVirtualBackground_kCallFuncSetVirtualBgFromWebApp = 31;
    public static final int VideoVirtualBackground_kCallFuncGetMaxVBGNum = 32;
    public static final int VideoVirtualBackground_kCallFuncCheckVirtualBackgroundIsAlreadyExist = 33;
    public static final int VideoVirtualBackground_kCallFuncGetDefaultVirtualBgList = 34;
    public static final int VideoVirtualBackground_kCallFuncGetVirtualBkgSettingParams = 35;
    public static final int VideoVirtualBackground_kCallFuncGetVirtualBkgSettingInfo = 36;
    public static final int VideoVirtualBackground_kCallFuncScheduleMeetingVirtualBkgSettingInfo = 37;
    public static final int VideoVirtualBackground_kCallFuncBackgroundVideoIsSupport = 38;
    public static final int VideoVirtualBackground_kCallFuncBackgroundIsEnableMemberShip = 39;
    /**
     * Some names in this group use kCall instead of kCallFunc. They share one number range with
     * the kCallFunc names, so for example GetInPreviewVbgIsWaitPay (40) follows
     * BackgroundIsEnableMemberShip (39) directly.
     */
    public static final int VideoVirtualBackground_kCallGetInPreviewVbgIsWaitPay = 40;
    public static final int VideoVirtualBackground_kCallToggleVbgGuideTip = 41;
    public static final int VideoVirtualBackground_kCallToggleVbgGuidePopup = 42;
    public static final int VideoVirtualBackground_kCallFuncGetMaxCustomVBGNum = 43;
    public static final int VideoVirtualBackground_kCallFuncGetCustomVBGNum = 44;
    public static final int VideoVirtualBackground_kCallSetVbgByLocalPath = 45;
    public static final int VideoVirtualBackground_kCallFuncRefreshVbgList = 46;
    public static final int VideoVirtualBackground_kCallFuncSetVbgInfo = 47;
    public static final int VideoVirtualBackground_kCallFuncOnVirtualBackgroundPageVisible = 48;
    public static final int VideoVirtualBackground_kCallFuncSetBackgroundReport = 49;
    public static final int VideoVirtualBackground_kCallGetOperationVbgList = 50;
    public static final int VideoVirtualBackground_kCallGetComplementVbgList = 51;
    public static final int VideoVirtualBackground_kCallMarkDisplayedComplementVbg = 52;
    public static final int VideoVirtualBackground_kCallGetVbgSupportStatus = 53;
    public static final int VideoVirtualBackground_kCallFuncBackgroundAddVbgIsEnable = 54;
    public static final int VideoVirtualBackground_kCallFuncGetDeviceSupportVbk1080P = 55;
    public static final int VideoVirtualBackground_kCallUpdatePreviewMirror = 56;
    /**
     * GetRenderSourceId, at 57, is the highest virtual background call value, so the next free
     * value is 58.
     */
    public static final int VideoVirtualBackground_kCallGetRenderSourceId = 57;
    /**
     * VideoDecoration events run from 0 to 4 without gaps.
     */
    public static final int VideoDecoration_kEventRefreshList = 0;
    public static final int VideoDecoration_kEventVideoDecorationShowPayGuidePopup = 1;
    public static final int VideoDecoration_kEventVideoDecorationNeedPay = 2;
    public static final int VideoDecoration_kEventShowToast = 3;
    public static final int VideoDecoration_kEventVideoDecorationUpdate = 4;
    /**
     * Decoration call functions cover 0 through 10. Those from TogglePayGuideTip (5) onward drop
     * "Func" from the marker, but the count continues without a gap.
     */
    public static final int VideoDecoration_kCallFuncActive = 0;
    public static final int VideoDecoration_kCallFuncVideoDecorationPageVisibleChange = 1;
    public static final int VideoDecoration_kCallFuncGetVideoDecorationList = 2;
    public static final int VideoDecoration_kCallFuncSetVideoDecoration = 3;
    public static final int VideoDecoration_kCallFuncGetInPreviewIsWaitPay = 4;
    public static final int VideoDecoration_kCallTogglePayGuideTip = 5;
    public static final int VideoDecoration_kCallTogglePayGuidePopup = 6;
    public static final int VideoDecoration_kCallRefreshPayGuideTip = 7;
    public static final int VideoDecoration_kCallShowPayGuidePopup = 8;
    public static final int VideoDecoration_kCallIsVideoDecorationInUse = 9;
    public static final int VideoDecoration_kCallResetVideoDecoration = 10;
    /**
     * VideoSettingsMessage events 0 to 10 mirror the call functions below by suffix and value. For
     * example, SwitchVideoHd is 2 in both lists. The HdSatus spelling is part of the names.
     */
    public static final int VideoSettingsMessage_kEventGetVideoHdSatus = 0;
    public static final int VideoSettingsMessage_kEventUpdateVideoHdSatus = 1;
    public static final int VideoSettingsMessage_kEventSwitchVideoHd = 2;
    public static final int VideoSettingsMessage_kEventSwitchVideoHdPayInfo = 3;
    public static final int VideoSettingsMessage_kEventQueryVideoHd = 4;
    public static final int VideoSettingsMessage_kEventShowSwitchPermission = 5;
    public static final int VideoSettingsMessage_kEventConfirmSwitchVideoHd = 6;
    public static final int VideoSettingsMessage_kEventGetCameraSupportHd = 7;
    public static final int VideoSettingsMessage_kEventGetVideoHdSupportWarningAlertInfo = 8;
    public static final int VideoSettingsMessage_kEventShowUnsupportedGuideAlert = 9;
    public static final int VideoSettingsMessage_kEventCameraChangeByUser = 10;
    /**
     * Each call function here has the same value as the event with the same suffix. The exception
     * in naming is 10, where the call is SetCameraChangeByUser and the event is
     * CameraChangeByUser.
     */
    public static final int VideoSettingsMessage_kCallFuncGetVideoHdSatus = 0;
    public static final int VideoSettingsMessage_kCallFuncUpdateVideoHdSatus = 1;
    public static final int VideoSettingsMessage_kCallFuncSwitchVideoHd = 2;
    public static final int VideoSettingsMessage_kCallFuncSwitchVideoHdPayInfo = 3;
    public static final int VideoSettingsMessage_kCallFuncQueryVideoHd = 4;
    public static final int VideoSettingsMessage_kCallFuncShowSwitchPermission = 5;
    public static final int VideoSettingsMessage_kCallFuncConfirmSwitchVideoHd = 6;
    public static final int VideoSettingsMessage_kCallFuncGetCameraSupportHd = 7;
    public static final int VideoSettingsMessage_kCallFuncGetVideoHdSupportWarningAlertInfo = 8;
    public static final int VideoSettingsMessage_kCallFuncShowUnsupportedGuideAlert = 9;
    public static final int VideoSettingsMessage_kCallFuncSetCameraChangeByUser = 10;
    /**
     * The stream rules take 0 through 4 (None, Speaker, Grid, Limit, Small). VideoStreamRuleEnd is
     * 5, one past the last rule. These names have no k after the underscore.
     */
    public static final int VideoStream_VideoStreamRuleNone = 0;
    public static final int VideoStream_VideoStreamRuleSpeaker = 1;
    public static final int VideoStream_VideoStreamRuleGrid = 2;
    public static final int VideoStream_VideoStreamRuleLimit = 3;
    public static final int VideoStream_VideoStreamRuleSmall = 4;
    public static final int VideoStream_VideoStreamRuleEnd = 5;
    /**
     * VideoStream has one event, at 0. Its call functions start at 1, so no call function shares
     * the event's value.
     */
    public static final int VideoStream_kEventStartFrameStateChanged = 0;
    /**
     * The VideoStream call functions run from 1 (PullVideo) to 5 (GetStreamSizeType) without gaps.
     */
    public static final int VideoStream_kCallFuncPullVideo = 1;
    public static final int VideoStream_kCallFuncGetStartFrameState = 2;
    public static final int VideoStream_kCallFuncHoldPullVideo = 3;
    public static final int VideoStream_kCallFuncChangeVideoQuality = 4;
    public static final int VideoStream_kCallFuncGetStreamSizeType = 5;
    /**
     * VideoRotate has one event at 0 and three call functions at 0 to 2. RotationChanged and
     * GetRotationDegree both hold 0.
     */
    public static final int VideoRotate_kEventRotationChanged = 0;
    public static final int VideoRotate_kCallFuncGetRotationDegree = 0;
    public static final int VideoRotate_kCallFuncRotateVideo = 1;
    public static final int VideoRotate_kCallFuncUpdateDeviceOrientation = 2;
    /**
     * The two Render frame types start at 1, with no 0. Render_kVideoFrame and
     * Render_kEventVideoFrame are both 1 under nearly the same name, one as a frame type and one
     * as an event.
     */
    public static final int Render_kVideoFrame = 1;
    public static final int Render_kVideoLayer = 2;
    public static final int Render_kEventVideoFrame = 1;
    public static final int Render_kEventAudioFrame = 2;
    /**
     * The Video call functions, taken together, use every value from 1 to 52 exactly once, so the
     * next free value is 53. They are not declared in numeric order: the first three read 3, 2, 1.
     */
    public static final int Video_kCallFuncCallIsPushVideo = 3;
    public static final int Video_kCallFuncSwitchVideo = 2;
    public static final int Video_kCallFuncPushVideo = 1;
    public static final int Video_kCallFuncSetFrameRotation = 4;
    public static final int Video_kCallFuncLowLightSwitch = 5;
    public static final int Video_kCallFuncLowLightIsEnable = 6;
    public static final int Video_kCallFuncLowLightIsSupport = 7;
    public static final int Video_kCallFuncVideoDenoiseSwitch = 8;
    public static final int Video_kCallFuncVideoDenoiseIsEnable = 9;
    public static final int Video_kCallFuncVideoDenoiseIsSupport = 10;
    public static final int Video_kCallFuncVideoGazeCorrectionSwitch = 11;
    public static final int Video_kCallFuncVideoGazeCorrectionIsEnable = 12;
    public static final int Video_kCallFuncVideoGazeCorrectionIsSupport = 13;
    public static final int Video_kCallFuncVideoSRSwitch = 14;
    public static final int Video_kCallFuncVideoSRIsEnable = 15;
    public static final int Video_kCallFuncVideoSRIsSupport = 16;
    public static final int Video_kCallFuncSetSpeicifiedStreamIDWithSREnabled = 17;
    public static final int Video_kCallFuncGetDefaultCameraOn = 18;
    public static final int Video_kCallFuncGetForceCameraOnWhenJoined = 19;
    public static final int Video_kCallFuncGetWatermarkId = 20;
    /**
     * The four constants named with kCallFun (no c) share the kCallFunc range. Their declaration
     * order gives 21, 24, 23, 22, and Get/SetCurVideoMode sit at 24 and 23.
     */
    public static final int Video_kCallFunSetVideoShareState = 21;
    public static final int Video_kCallFunGetCurVideoMode = 24;
    public static final int Video_kCallFunSetCurVideoMode = 23;
    public static final int Video_kCallFunGetVideoShareState = 22;
    public static final int Video_kCallFuncInvokeGetUserInfoList = 25;
    public static final int Video_kCallFuncInvokeGetStreamInfoMap = 26;
    public static final int Video_kCallFuncInvokeGetStreamCount = 27;
    public static final int Video_kCallFuncInvokeSetVideoHD = 28;
    public static final int Video_kCallFuncSetVisibleStreamList = 29;
    public static final int Video_kCallFuncHandleTwoMemberViewChange = 30;
    public static final int Video_kCallFuncSetSmallViewState = 31;
    public static final int Video_kCallFuncGetSmallViewState = 32;
    public static final int Video_kCallFuncSetVideoPage = 33;
    public static final int Video_kCallFuncSetFirstPageSize = 34;
    public static final int Video_kCallFuncGetHighestPriorityUser = 35;
    public static final int Video_kCallFuncGetFirstPageUserInfoList = 36;
    public static final int Video_kCallFuncRequestUpPermission = 37;
    /**
     * SetIsHaveSpecialConfig (39) is declared before GetIsHaveSpecialConfig (38), so this pair
     * runs setter-high, unlike most pairs in the file.
     */
    public static final int Video_kCallFuncSetIsHaveSpecialConfig = 39;
    public static final int Video_kCallFuncGetIsHaveSpecialConfig = 38;
    public static final int Video_kCallFuncGetIsFrameRotationUpdatable = 40;
    public static final int Video_kCallFuncEnableAutoRotate = 41;
    public static final int Video_kCallFuncGetVideoDeviceExceptionInfo = 42;
    public static final int Video_kCallFuncTryReduceResolution = 43;
    public static final int Video_kCallFuncSetVideoIconWarning = 44;
    /**
     * CameraInaccessible jumps to 50 here. The values 45 through 49 appear in the next few
     * declarations, in the order 46, 45, 51, 48, 49, 47, and 52 follows them.
     */
    public static final int Video_kCallFuncCameraInaccessible = 50;
    public static final int Video_kCallFuncSetVideoDeviceExceptionInfo = 46;
    public static final int Video_kCallFuncGetVideoExceptionInfo = 45;
    public static final int Video_kCallFuncVideoCameraAccessResultToSM = 51;
    public static final int Video_kCallFuncInvokeGetNeedHideUserInfoList = 48;
    public static final int Video_kCallFuncInvokeIsUserVisible = 49;
    public static final int Video_kCallFuncInvokeGetVisibleUserInfoList = 47;
    public static final int Video_kCallFuncIsAddSelfWhenVisibleListEmpty = 52;
    /**
     * The Video events start at 1 and reach 42. Only 10 and 31 in that range have no constant, and
     * no event is 0.
     */
    public static final int Video_kEventPushVideoComplete = 1;
    public static final int Video_kEventPullVideoComplete = 2;
    public static final int Video_kEventSwitchVideoComplete = 3;
    public static final int Video_kEventScreenShareComplete = 4;
    public static final int Video_kEventPauseScreenComplete = 5;
    public static final int Video_kEventPushScreenComplete = 6;
    public static final int Video_kEventVideoSourceChanged = 7;
    public static final int Video_kEventPullVideo = 8;
    public static final int Video_kEventVirtualBgListUpdate = 9;
    /**
     * AddVirtualBgComplete is 11 because 10 is not used by any Video event. VirtualBgUpdate
     * follows at 12.
     */
    public static final int Video_kEventAddVirtualBgComplete = 11;
    public static final int Video_kEventVirtualBgUpdate = 12;
    /**
     * CurVideoModeChange (14) is declared before VideoShareState (13). The numbers are fixed per
     * name, so declaration order has no effect on them.
     */
    public static final int Video_kEventCurVideoModeChange = 14;
    public static final int Video_kEventVideoShareState = 13;
    public static final int Video_kEventVirtualbackgroundAllowListChanged = 15;
    public static final int Video_kEventVirtualbackgroundPicCheckResult = 16;
    public static final int Video_kEventVirtualbackgroundVideoOnFrameResult = 17;
    public static final int Video_kEventScreenPortraitLock = 18;
    public static final int Video_kEventVideoUserListUpdate = 19;
    public static final int Video_kEventAddRender = 20;
    public static final int Video_kEventRemoveRender = 21;
    public static final int Video_kEventStreamCountChanged = 22;
    public static final int Video_kEventVisibleStreamListChanged = 23;
    public static final int Video_kEventFoldWebShareView = 24;
    public static final int Video_kEventPauseVideo = 25;
    public static final int Video_kEventResumeVideo = 26;
    public static final int Video_kEventStreamStateUpdate = 27;
    public static final int Video_kEventSmallVideoHiddenState = 28;
    public static final int Video_kEventVideoPageChanged = 29;
    public static final int Video_kEventDownloadImageFinish = 30;
    /**
     * QueryExtByUserInfo is 32 because 31 is not used by any Video event. Numbering then continues
     * without gaps to PushVideo at 42.
     */
    public static final int Video_kEventQueryExtByUserInfo = 32;
    public static final int Video_kEventVideoFirstPageSortedUserListChanged = 33;
    public static final int Video_kEventNoticeVirtualBgSetByHost = 34;
    public static final int Video_kEventEnableAutoRotate = 35;
    public static final int Video_kEventCameraPreviewUpdate = 36;
    public static final int Video_kEventVideoDeviceExceptionStateNotify = 37;
    public static final int Video_kEventSetVideoIconWarning = 38;
    public static final int Video_kEventReduceResolutionRestartVideo = 39;
    public static final int Video_kEventCameraInaccessible = 40;
    public static final int Video_kEventVideoCameraAccessResultToSM = 41;
    public static final int Video_kEventPushVideo = 42;
    /**
     * The three levels run 0 to 2, in the order audio, video, screen.
     */
    public static final int Video_kLevelAudio = 0;
    public static final int Video_kLevelVideo = 1;
    public static final int Video_kLevelScreen = 2;
    /**
     * The big-view change reasons cover 0 through 10 without gaps. The one at 3 is spelled with a
     * capital K, and NoMoreThanTowUser keeps that spelling.
     */
    public static final int Video_kBigViewChangeReasonLastLeft = 0;
    public static final int Video_kBigViewChangeReasonSwapWithSmallView = 1;
    public static final int Video_kBigViewChangeReasonSwapWithScreen = 2;
    public static final int Video_KBigViewChangeReasonScreen = 3;
    public static final int Video_kBigViewChangeReasonUserLock = 4;
    public static final int Video_kBigViewChangeReasonVoiceActivated = 5;
    public static final int Video_kBigViewChangeReasonSpotlight = 6;
    public static final int Video_kBigViewChangeReasonTogetherMode = 7;
    public static final int Video_kBigViewChangeReasonNoMoreThanTowUser = 8;
    public static final int Video_kBigViewChangeReasonCustomLayoutLockByDefault = 9;
    public static final int Video_kBigViewChangeReasonVisibleUserListOnlySelf = 10;
    /**
     * Only two restore reasons exist: Unknown at 0 and LeaveSpotlight at 1.
     */
    public static final int Video_kRestoreLockedBigViewReasonUnknown = 0;
    public static final int Video_kRestoreLockedBigViewReasonLeaveSpotlight = 1;
    /**
     * OK is 0 and each failure code is 1 through 10. A result equal to anything other than
     * Video_kVBKAddErrorOK therefore names one of those ten failures.
     */
    public static final int Video_kVBKAddErrorOK = 0;
    public static final int Video_kVBKAddErrorParam = 1;
    public static final int Video_kVBKAddErrorFileTooBig = 2;
    public static final int Video_kVBKAddErrorFileRepeatVideo = 3;
    public static final int Video_kVBKAddErrorVideoTooBig = 4;
    public static final int Video_kVBKAddErrorVideoTooSmall = 5;
    public static final int Video_kVBKAddErrorImageSizeTooBig = 6;
    public static final int Video_kVBKAddErrorImageSizeTooSmall = 7;
    public static final int Video_kVBKAddErrorErrorFile = 8;
    public static final int Video_kVBKAddErrorNotValidFile = 9;
    public static final int Video_kVBKAddErrorVideoSizeTooBig = 10;
    /**
     * These three values name which of video and share are involved: both at 0, video only at 1,
     * share only at 2.
     */
    public static final int Video_kBothVideoAndShare = 0;
    public static final int Video_kOnlyVideo = 1;
    public static final int Video_kOnlyShare = 2;
    /**
     * The beauty styles are Smooth at 0 and Nature at 1.
     */
    public static final int Video_kBeautyStyleSmooth = 0;
    public static final int Video_kBeautyStyleNature = 1;
    /**
     * Filter 0 is None, and the named filters take 1 through 17 without gaps. An int outside 0 to
     * 17 matches no filter constant.
     */
    public static final int Video_kFilterNone = 0;
    public static final int Video_kFilterNormal = 1;
    public static final int Video_kFilterYinghong = 2;
    public static final int Video_kFilterYunshang = 3;
    public static final int Video_kFilterChunzhen = 4;
    public static final int Video_kFilterBailan = 5;
    public static final int Video_kFilterYuanqi = 6;
    public static final int Video_kFilterChaotuo = 7;
    public static final int Video_kFilterXiangfen = 8;
    public static final int Video_kFilterWhite = 9;
    public static final int Video_kFilterLangman = 10;
    public static final int Video_kFilterQingxin = 11;
    public static final int Video_kFilterWeimei = 12;
    public static final int Video_kFilterFennen = 13;
    public static final int Video_kFilterHuaijiu = 14;
    public static final int Video_kFilterLandiao = 15;
    public static final int Video_kFilterQingliang = 16;
    public static final int Video_kFilterRixi = 17;
    /**
     * The meeting video modes are None 0, Normal 1 and Tile 2.
     */
    public static final int Video_kMeetingVideoModeNone = 0;
    public static final int Video_kMeetingVideoModeNormal = 1;
    public static final int Video_kMeetingVideoModeTile = 2;
    /**
     * The big-view placements run 0 to 3, with InNoWhere at 0 for no placement.
     */
    public static final int Video_kBigViewInNoWhere = 0;
    public static final int Video_kBigViewInPresenter = 1;
    public static final int Video_kBigViewInTwoMemberMode = 2;
    public static final int Video_kBigViewInTileMode = 3;
    /**
     * The beauty types cover 0 through 21 once each. They start with Beauty, Whiteness and Ruddy
     * and go on to face, eye, nose, mouth and lip adjustments. PounchRemove is spelled as shown.
     */
    public static final int Video_kBeautyTypeBeauty = 0;
    public static final int Video_kBeautyTypeWhiteness = 1;
    public static final int Video_kBeautyTypeRuddy = 2;
    public static final int Video_kBeautyTypeEyeScale = 3;
    public static final int Video_kBeautyTypeFaceSlim = 4;
    public static final int Video_kBeautyTypeFaceBeauty = 5;
    public static final int Video_kBeautyTypeFaceV = 6;
    public static final int Video_kBeautyTypeChin = 7;
    public static final int Video_kBeautyTypeFaceShort = 8;
    public static final int Video_kBeautyTypeNoseSlim = 9;
    public static final int Video_kBeautyTypeEyeLighten = 10;
    public static final int Video_kBeautyTypeToothWhiten = 11;
    public static final int Video_kBeautyTypeWrinkleRemove = 12;
    public static final int Video_kBeautyTypePounchRemove = 13;
    public static final int Video_kBeautyTypeSmileLinesRemove = 14;
    public static final int Video_kBeautyTypeForehead = 15;
    public static final int Video_kBeautyTypeEyeDistance = 16;
    public static final int Video_kBeautyTypeEyeAngle = 17;
    public static final int Video_kBeautyTypeMouthShape = 18;
    public static final int Video_kBeautyTypeNoseWing = 19;
    public static final int Video_kBeautyTypeNosePosition = 20;
    public static final int Video_kBeautyTypeLipsThickness = 21;
    /**
     * The two filter engine constants are XNN at 0 and TRTC at 1.
     */
    public static final int Video_kBeautyFilterEngineXNN = 0;
    public static final int Video_kBeautyFilterEngineTRTC = 1;
    /**
     * The open-video scenes run from Default at 0 to AVPipModeOniOS at 10 without gaps.
     */
    public static final int Video_kOpenVideoSceneDefault = 0;
    public static final int Video_kOpenVideoSceneClickToolbarIcon = 1;
    public static final int Video_kOpenVideoSceneAutoOpenWhenJoined = 2;
    public static final int Video_kOpenVideoSceneAutoOpenWhenExitDriveModeOnMobile = 3;
    public static final int Video_kOpenVideoSceneClickMiniToolbarIcon = 4;
    public static final int Video_kOpenVideoSceneClickCallkitOniOS = 5;
    public static final int Video_kOpenVideoSceneAutoOpenWhenPermissonApproved = 6;
    public static final int Video_kOpenVideoSceneCloseWhenNoFrameInPip = 7;
    public static final int Video_kOpenVideoSceneWhenEnterSpotlightVideo = 8;
    public static final int Video_kOpenVideoSceneHostInviteVideo = 9;
    public static final int Video_kOpenVideoSceneAVPipModeOniOS = 10;
    /**
     * The layout mode change types Auto, Select, Scroll and DoubleClick take 0 to 3.
     */
    public static final int Video_kIpadLayoutModeChangeTypeAuto = 0;
    public static final int Video_kIpadLayoutModeChangeTypeSelect = 1;
    public static final int Video_kIpadLayoutModeChangeTypeScroll = 2;
    public static final int Video_kIpadLayoutModeChangeTypeDoubleClick = 3;
    /**
     * The iPad layouts use 0 to 4: presenter, grid, line mode on the right, line mode on top, and
     * together mode.
     */
    public static final int Video_kIpadLayoutPresenterMode = 0;
    public static final int Video_kIpadLayoutGridMode = 1;
    public static final int Video_kIpadLayoutLineModeRight = 2;
    public static final int Video_kIpadLayoutLineModeTop = 3;
    public static final int Video_kIpadLayoutTogetherMode = 4;
    /**
     * VideoBeauty events cover 0 through 10 without gaps.
     */
    public static final int VideoBeauty_kEventSyncFaceBeautyFilterSwitch = 0;
    public static final int VideoBeauty_kEventPendantListUpdate = 1;
    public static final int VideoBeauty_kEventResourceDownloadInfoUpdate = 2;
    public static final int VideoBeauty_kEventModelDownloadFailed = 3;
    public static final int VideoBeauty_kEventResourceDownloadFailed = 4;
    public static final int VideoBeauty_kEventOpenFBSettingWindow = 5;
    public static final int VideoBeauty_kEventPendantNeedPay = 6;
    public static final int VideoBeauty_kEventScheduleMeetingVBGSetting = 7;
    public static final int VideoBeauty_kEventPerspectiveChanged = 8;
    public static final int VideoBeauty_kEventPerspectiveTipsNeedShow = 9;
    public static final int VideoBeauty_kEventPendantInfoUpdate = 10;
    /**
     * VideoBeauty call functions start at 1 and run without gaps to 47, so none is 0. From 38 to
     * 43 the names use kCall rather than kCallFunc in the same range.
     */
    public static final int VideoBeauty_kCallFuncGetBeautyFilterEngineType = 1;
    public static final int VideoBeauty_kCallFuncBeautyFilterIsAvailable = 2;
    public static final int VideoBeauty_kCallFuncFaceBeautyIsSupport = 3;
    public static final int VideoBeauty_kCallFuncFaceBeautyIsEnable = 4;
    public static final int VideoBeauty_kCallFuncSetFaceBeautyLevel = 5;
    public static final int VideoBeauty_kCallFuncGetFaceBeautyLevel = 6;
    public static final int VideoBeauty_kCallFuncApplyFaceBeautyXNNSettings = 7;
    public static final int VideoBeauty_kCallFuncSetBeautyStyle = 8;
    public static final int VideoBeauty_kCallFuncSetBeautyLevel = 9;
    public static final int VideoBeauty_kCallFuncGetBeautyLevel = 10;
    public static final int VideoBeauty_kCallFuncSetFilterInfo = 11;
    public static final int VideoBeauty_kCallFuncGetPendantList = 12;
    public static final int VideoBeauty_kCallFuncSetPendantInfo = 13;
    public static final int VideoBeauty_kCallFuncBeautyFilterIsWorking = 14;
    public static final int VideoBeauty_kCallFuncGetCurWorkingBeautyInfo = 15;
    public static final int VideoBeauty_kCallFuncClearBeauty = 16;
    public static final int VideoBeauty_kCallFuncReportBeauty = 17;
    public static final int VideoBeauty_kCallFuncReportFilter = 18;
    public static final int VideoBeauty_kCallFuncReportPendant = 19;
    public static final int VideoBeauty_kCallFuncGetBeautyReportDesc = 20;
    public static final int VideoBeauty_kCallFuncGetFilterReportDesc = 21;
    public static final int VideoBeauty_kCallFuncGetPendantReportDesc = 22;
    public static final int VideoBeauty_kCallFuncGetSwitchesShow = 23;
    public static final int VideoBeauty_kCallFuncGetBeautyDefaultValue = 24;
    public static final int VideoBeauty_kCallFuncGetBeautyFilterDefaultValue = 25;
    public static final int VideoBeauty_kCallFuncGetFaceBeautyDefaultValue = 26;
    public static final int VideoBeauty_kCallFuncCheckBeautyValueIsDefault = 27;
    public static final int VideoBeauty_kCallFuncSyncFaceBeautyFilterSwitch = 28;
    public static final int VideoBeauty_kCallFuncBeautyPause = 29;
    public static final int VideoBeauty_kCallFuncApplyDefaultBeautySetting = 30;
    public static final int VideoBeauty_kCallFuncApplyDefaultFilterSetting = 31;
    public static final int VideoBeauty_kCallFuncApplyDefaultFaceBeautySetting = 32;
    public static final int VideoBeauty_kCallFuncApplyDefaultPendantSetting = 33;
    public static final int VideoBeauty_kCallFuncClearFaceBeauty = 34;
    public static final int VideoBeauty_kCallFuncClearFaceFilter = 35;
    public static final int VideoBeauty_kCallFuncGetPendantDownloadInfo = 36;
    public static final int VideoBeauty_kCallFuncReloadResource = 37;
    /**
     * This setter and getter for the last pendant config type take 38 and 39, setter first.
     */
    public static final int VideoBeauty_kCallSetLastPendantConfigType = 38;
    public static final int VideoBeauty_kCallGetLastPendantConfigType = 39;
    public static final int VideoBeauty_kCallGetInPreviewPendantIsWaitPay = 40;
    public static final int VideoBeauty_kCallTogglePendantGuideTip = 41;
    public static final int VideoBeauty_kCallTogglePendantGuidePopup = 42;
    public static final int VideoBeauty_kCallRequestPendantList = 43;
    public static final int VideoBeauty_kCallFuncOnBeautyPendantPageVisible = 44;
    /**
     * The three perspective call functions take 45 to 47, the highest values in this group, so the
     * next free VideoBeauty call value is 48.
     */
    public static final int VideoBeauty_kCallFuncPerspectiveSwitch = 45;
    public static final int VideoBeauty_kCallFuncEnableShowPerspectiveTips = 46;
    public static final int VideoBeauty_kCallFuncDidShowPerspectiveTips = 47;
}
