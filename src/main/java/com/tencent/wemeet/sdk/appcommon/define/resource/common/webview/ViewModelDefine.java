/*
 * Holds integer codes and marker annotations for a web-view layer: choose-image menu actions,
 * open-app results, toolbar and menu bit masks, cookie parameter kinds, the codes exchanged
 * between native code and page script for external calls and callbacks, and window, alert,
 * load-event, UI-style and scene values. Nothing here has behaviour. Every member is either a
 * public static final int or an empty source-retention annotation type, so callers read the
 * numbers directly and compare or combine them. A number does not identify a code on its own,
 * because 0 and 1 recur across many groups and some prefixes reuse a value. Each field is a
 * compile-time constant, so its value is copied into every class that reads it, and a changed
 * value takes effect there only after those classes are recompiled.
 */
package com.tencent.wemeet.sdk.appcommon.define.resource.common.webview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Works only as a namespace. It declares no constructor, so Java supplies a public no-argument
 * one, but an instance carries no state and every field is reached through the class name.
 */
public class ViewModelDefine {
    /** 选择图片操作菜单类型 */
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetChooseImageMenuAction {
    }
    /**
     * Camera, photo, cancel and extra take 0 to 3 with no gap, so a value from elsewhere can be
     * range-checked as 0 <= v <= 3. The 0 here is the same number used by many unrelated groups
     * below.
     */
    public static final int ChooseImage_kActionMenuSelectCamera = 0;
    public static final int ChooseImage_kActionMenuSelectPhoto = 1;
    public static final int ChooseImage_kActionMenuCancel = 2;
    /**
     * Extra is 3 and comes after cancel, so cancel is not the highest value in this group.
     */
    public static final int ChooseImage_kActionMenuExtra = 3;

    /** 第三方应用操作结果 */
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetOpenAppOpenWebAppResult {
    }
    /**
     * Success and cancel are 0 and 1, the same numbers as the two web-app open results just below.
     * A bare int from one pair cannot be told apart from the other without knowing which call
     * produced it.
     */
    public static final int OpenApp_kSuccess = 0;
    public static final int OpenApp_kCancel = 1;

    /**
     * Success is 0 and failure is 1 here, while WebviewExternalCallback_kSuccess further down is
     * 1. A result must therefore be compared with the constant of its own group and never tested
     * as zero or non-zero.
     */
    public static final int OpenApp_kOpenWebAppSuccess = 0;
    public static final int OpenApp_kOpenWebAppFail = 1;

    /**
     * Source retention makes the compiler discard this annotation, so it leaves nothing in class
     * files and cannot be found by reflection at run time. With an empty body it takes no
     * arguments and, as declared, does not limit which int an annotated element may hold.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetOpenAppSharedResult {
    }

    /**  WebView 工具栏支持的按钮 */
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebViewToolbarFlags {
    }
    /**
     * Toolbar flags are single bits from 1 << 0 (1) to 1 << 4 (16), so a set of supported buttons
     * is one int built with bitwise OR. For example, back, reload and open-in-browser give 1 | 4 |
     * 16 = 21, and a button is present when (mask & flag) != 0. A mask of 0 supports no button.
     */
    public static final int WebViewToolbar_kSupportBack = 1 << 0;
    public static final int WebViewToolbar_kSupportForward = 1 << 1;
    public static final int WebViewToolbar_kSupportReload = 1 << 2;
    public static final int WebViewToolbar_kSupportCopyLink = 1 << 3;
    /**
     * This is the highest toolbar bit. A further flag must take the next free bit, 1 << 5 = 32,
     * otherwise it shares a bit with an existing flag and is read as that button.
     */
    public static final int WebViewToolbar_kSupportOpenInBrowser = 1 << 4;

    /** cookie service 参数类型 */
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetCookieServiceParamsType {
    }
    /**
     * Cookie parameter kinds run from 0 to 5 in declaration order. They are plain enumeration
     * values, not bits, so two kinds cannot be combined in one int the way the toolbar flags above
     * can.
     */
    public static final int CookieServiceParams_kCommon = 0;
    public static final int CookieServiceParams_kTicket = 1;
    public static final int CookieServiceParams_kAppId = 2;
    public static final int CookieServiceParams_kAppUid = 3;
    public static final int CookieServiceParams_kInstanceId = 4;
    public static final int CookieServiceParams_kAppPublishChannel = 5;

    /**
     * This marker also has no elements and source retention. Annotating an int with it documents
     * intent to a reader, but the compiler checks nothing, because no meta-annotation here lists
     * the allowed values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackRoomsControllerPlugin {
    }

    /** 内嵌播放器的发送的消息类型 */
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackPlayerNotification {
    }

    /**
     * The values that the existing comment before WebviewExternalCallback_kFail describes,
     * native-to-JS success and failure, appear much further down as kFail = 10001 and kSuccess =
     * 1.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackNativeCallJsResult {
    }

    /**
     * A source-only marker with no elements, like the others. The WebviewExternalCall_ constants
     * that follow are plain ints whatever this annotation is applied to.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackAction {
    }
    /**
     * kSetCurPage and kNavigateOpenNewPage are both 0, and kOldOpenNewPage shares 1 with
     * kSetClickPermission below. Within the WebviewExternalCall_ prefix one number can therefore
     * stand for two names, and a switch cannot list both names of a pair as separate cases,
     * because Java rejects duplicate case labels.
     */
    public static final int WebviewExternalCall_kSetCurPage = 0;
    public static final int WebviewExternalCall_kNavigateOpenNewPage = 0;
    public static final int WebviewExternalCall_kOldOpenNewPage = 1;

    /**
     * The low run continues here with 1, 2 and 6 to 14. The values 3, 4 and 5 are declared much
     * further down, so file order is not numeric order, and a free number can only be found by
     * checking the whole prefix.
     */
    public static final int WebviewExternalCall_kSetClickPermission = 1;
    public static final int WebviewExternalCall_kSetClickPermissionItem = 2;
    public static final int WebviewExternalCall_kReceiveClipboardText = 6;
    public static final int WebviewExternalCall_kCommonHeaderViewBtnClick = 7;
    public static final int WebviewExternalCall_kCommonHeaderViewRightBtnClick = 8;
    public static final int WebviewExternalCall_kShareBoardDismissed = 9;
    public static final int WebviewExternalCall_kUploadImage = 10;
    public static final int WebviewExternalCall_kCloseWindow = 11;
    public static final int WebviewExternalCall_kReportWebLoadResult = 12;
    public static final int WebviewExternalCall_kReportCopyImage = 13;
    public static final int WebviewExternalCall_kGetImageInfo = 14;

    /**
     * 15 and 16 are declared near the end of the file, so the run 17 to 22 here follows 14 only
     * once those later lines are counted.
     */
    public static final int WebviewExternalCall_kCloudRecordQuerySharingSetting = 17;
    public static final int WebviewExternalCall_kIdeaWindowCloseOutsideMeeting = 18;
    public static final int WebviewExternalCall_kIdeaWindowPinButtonClick = 19;
    public static final int WebviewExternalCall_kShareChannelReport = 20;
    public static final int WebviewExternalCall_kUpdateIdeaConfig = 21;
    public static final int WebviewExternalCall_kSaveUserSelectedFileDir = 22;

    /**
     * 25 to 29 follow. 23 and 24 are declared later beside the pay codes, and 30 is declared much
     * further down, which is why the next block starts at 31.
     */
    public static final int WebviewExternalCall_kChooseImageComplete = 25;
    public static final int WebviewExternalCall_kCommonAlertPositiveClick = 26;
    public static final int WebviewExternalCall_kCommonAlertNegativeClick = 27;
    public static final int WebviewExternalCall_kInitPlugin = 28;
    public static final int WebviewExternalCall_kOnLoadEmbeddedElementFailed = 29;

    /**
     * 31 to 42 run without a gap. Five of them (34 to 38) register, unregister, reset and notify
     * events by name, and they are distinct from the WebviewExternalCallback_ register codes 367
     * and 368.
     */
    public static final int WebviewExternalCall_kCommonVerifyExternalUrl = 31;
    public static final int WebviewExternalCall_kExternalBrowserAlertPositiveClick = 32;
    public static final int WebviewExternalCall_kExternalBrowserAlertNegativeClick = 33;
    public static final int WebviewExternalCall_kRegisterEvent = 34;
    public static final int WebviewExternalCall_kUnRegisterEvent = 35;
    public static final int WebviewExternalCall_kResetEventName = 36;
    public static final int WebviewExternalCall_kResetAllEvent = 37;
    public static final int WebviewExternalCall_kNotifyEvent = 38;
    public static final int WebviewExternalCall_kCacheCloudRecordShareData = 39;
    public static final int WebviewExternalCall_kRdySaveToAlbumImgs = 40;
    public static final int WebviewExternalCall_kCommonPreviewImage = 41;
    public static final int WebviewExternalCall_kGetClipboard = 42;

    /**
     * 43 to 45 are the three permission grants (camera, document, photo library), in the same
     * order as the three allow-dialog callback codes 402 to 404 under WebviewExternalCallback_.
     */
    public static final int WebviewExternalCall_kGrantCameraPermission = 43;
    public static final int WebviewExternalCall_kGrantDocumentPermission = 44;
    public static final int WebviewExternalCall_kGrantPhotoLibraryPermission = 45;
    public static final int WebviewExternalCall_kOnAddMediaCacheResult = 46;

    /**
     * 47 is the highest of the low WebviewExternalCall_ codes. The next values jump to 221 and
     * above, so the prefix is not a dense range and cannot back a fixed-size array indexed by
     * code.
     */
    public static final int WebviewExternalCall_kActionCustomWebviewClose = 47;

    /**
     * These fill the gap between 2 and 6 at the top. With them, every number from 0 to 47 in this
     * prefix is taken (0 and 1 twice each), so a new low code would start at 48.
     */
    public static final int WebviewExternalCall_kDocsDetailWebViewClosed = 3;
    public static final int WebviewExternalCall_kDocsWindowNumberSet = 4;
    public static final int WebviewExternalCall_kShareClick = 5;


    /**
     * The upper WebviewExternalCall_ codes lie between 221 and 339 and are declared out of order.
     * 298 to 300 and 306 to 308 are not assigned to any name in this class.
     */
    public static final int WebviewExternalCall_kUpdateMediaInfo = 296;
    public static final int WebviewExternalCall_kUpdateWebviewScreenMode = 297;
    public static final int WebviewExternalCall_kGetDeviceAuthorizationInfoRsp = 301;
    public static final int WebviewExternalCall_kRequestDeviceAuthorizationRsp = 302;
    public static final int WebviewExternalCall_kOpenAddressBookResp = 303;
    public static final int WebviewExternalCall_kGetScreenOrientationResp = 304;
    public static final int WebviewExternalCall_kScanQrcode = 305;

    /**
     * 314 stands alone between 310 and 318; the ints in between carry no name here.
     */
    public static final int WebviewExternalCall_kAiAssistantSettingClick = 314;

    /**
     * WebviewExternalCallback_ also has a bind code, 357. The two prefixes are numbered
     * independently, so matching name endings across them never mean matching values.
     */
    public static final int WebviewExternalCall_kGetWechatAuthCodeInfoRsp = 318;
    public static final int WebviewExternalCall_kBindWechat = 319;

    /**
     * Declared as 310 then 309. Each field is an independent constant, so the order of declaration
     * has no effect on the values.
     */
    public static final int WebviewExternalCall_kCloseSummaryPage = 310;
    public static final int WebviewExternalCall_kGetUIData = 309;

    /**
     * 327 is declared before 323, continuing the mixed order of the upper range.
     */
    public static final int WebviewExternalCall_kAddAdInterceptor = 327;

    public static final int WebviewExternalCall_kGetAmsInfoEncryptedRsp = 323;

    /**
     * 262 to 268 are consecutive. Two of them start with an upper-case K
     * (KShowCancelCollectAppAlert, KShowRemoveAppAlert), so a search for the lower-case k prefix
     * misses them.
     */
    public static final int WebviewExternalCall_kInitShareBtnState = 262;
    public static final int WebviewExternalCall_KShowCancelCollectAppAlert = 263;
    public static final int WebviewExternalCall_kUpdateWebAppCollectState = 264;
    public static final int WebviewExternalCall_kReportWebAppOpenExplore = 265;
    public static final int WebviewExternalCall_KShowRemoveAppAlert = 266;
    public static final int WebviewExternalCall_kUpdateWebAppRemove = 267;
    public static final int WebviewExternalCall_kShareOpenAppToChat = 268;

    /**
     * 272 to 279 run without gaps and continue at 280 to 282 below. 269 to 271 have no name in
     * this class.
     */
    public static final int WebviewExternalCall_kInitOpenAppContextInfo = 272;
    public static final int WebviewExternalCall_kGetOpenAppInfo = 273;
    public static final int WebviewExternalCall_kGetOpenAppSelfInfo = 274;
    public static final int WebviewExternalCall_kGetOpenAppMeetingInfo = 275;
    public static final int WebviewExternalCall_kSetOpenAppShareInfo = 276;
    public static final int WebviewExternalCall_kGetOpenAppShareInfo = 277;
    public static final int WebviewExternalCall_kGetIsShareOpenAppEnable = 278;
    public static final int WebviewExternalCall_kGetIsOutMeetingOpenApp = 279;

    public static final int WebviewExternalCall_kGetOpenAppSceneTag = 280;
    public static final int WebviewExternalCall_kSetAfterWaitingRoomState = 281;

    public static final int WebviewExternalCall_kSubscribeWebUserInfoPush = 282;

    /**
     * 253 to 255 here, 251 and 252 just below, and 249, 250 and 245 further on make a block from
     * 245 to 255 in which only 246 to 248 have no name.
     */
    public static final int WebviewExternalCall_kInitUIData = 253;
    public static final int WebviewExternalCall_kUpdateMoreMenuItem = 254;
    public static final int WebviewExternalCall_kWindowStateChange = 255;

    public static final int WebviewExternalCall_kFloatingActivityFinish = 251;
    public static final int WebviewExternalCall_kFloatingActivitySwitchToInMeeting = 252;

    /**
     * 331 to 335 and 339 form the highest block of this prefix, and 339 is the largest
     * WebviewExternalCall_ value declared.
     */
    public static final int WebviewExternalCall_kInitMessageChannelPluginUI = 331;

    public static final int WebviewExternalCall_kStartCollaboration = 332;
    public static final int WebviewExternalCall_kEndCollaboration = 333;

    public static final int WebviewExternalCall_kClickCollaborationMenuItem = 334;
    public static final int WebviewExternalCall_kHandleScreenStatusBeforeCollaboration = 335;

    public static final int WebviewExternalCall_kUpdateMessageCenter = 339;

    /**
     * 30 is part of the low run and fills the gap between 29 and 31 declared near the top.
     */
    public static final int WebviewExternalCall_kGetIdeaImageLocalDir = 30;

    public static final int WebviewExternalCall_kSetNeverBlockWindowInfo = 249;
    public static final int WebviewExternalCall_kUpdateWindowShareModeDone = 250;
    public static final int WebviewExternalCall_kResume = 245;

    /**
     * 286 and 287, then 291 and 292. 283 to 285 and 288 to 290 have no name in this prefix.
     */
    public static final int WebviewExternalCall_kShowPermissionAccessAlert = 286;
    public static final int WebviewExternalCall_kShowPermissionSettingGuideAlert = 287;

    public static final int WebviewExternalCall_kCheckOpenJsApiConfig = 291;
    public static final int WebviewExternalCall_kCheckOpenMeetingEventConfig = 292;


    /**
     * A second marker for WebviewExternalCall_ values, separate from
     * wemeetWebviewExternalCallbackAction above. Both are element-less and source-only, so
     * applying either one changes nothing the compiler checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallAction{}

    /**
     * 241, then 230 to 233 in sequence. 234 to 236 have no name, and 237 is declared a few lines
     * below.
     */
    public static final int WebviewExternalCall_kPayWebviewClose = 241;
    public static final int WebviewExternalCall_kTopLeftButtonClick = 230;
    public static final int WebviewExternalCall_kTopLeftSecondButtonClick = 231;
    public static final int WebviewExternalCall_kWebviewClose = 232;
    public static final int WebviewExternalCall_kQuestionAnswerActionWebViewLoadResult = 233;

    /**
     * 24 and 23 are low codes placed here out of order. They fill the gap between 22 and 25 near
     * the top.
     */
    public static final int WebviewExternalCall_kDataUrlImageSavedToDisk = 24;
    public static final int WebviewExternalCall_kLaunchMiniProgramResp = 23;

    /**
     * 226 lies among the lowest upper-range codes, between 222 below and 230 above.
     */
    public static final int WebviewExternalCall_kDocPluginActionWebViewLoadResult = 226;

    /**
     * Three lines mix the ranges: 237 belongs to the upper block, while 16 and 15 close the gap
     * between 14 and 17 in the low run.
     */
    public static final int WebviewExternalCall_kProWebviewClose = 237;
    public static final int WebviewExternalCall_kReportWindowDrag = 16;
    public static final int WebviewExternalCall_kReportWindowsMinimize = 15;

    /**
     * 221 and 222 are the lowest upper-range codes. No WebviewExternalCall_ name takes any value
     * from 48 to 220.
     */
    public static final int WebviewExternalCall_kResetLoadPageErrorCount = 222;
    public static final int WebviewExternalCall_kProcessLoadPageError = 221;

    /**
     * The markers from here on are all empty and source-only. Their names group the plugin codes
     * for a reader, but no code here links a particular constant to a particular marker.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallDocPluginAction{}

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallServiceWorkerPluginAction{}

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallQuestionAnswerAction{}

    /**
     * Like its neighbours, this marker exists only in source and cannot be seen by code at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallProfessionalAction {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallPayAction {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallInmeetingMeetingInfoAction {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallUIPluginAction {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallOpenAppPluginAction {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallOpenAppContextPluginAction {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallOpenAppPermissionPluginAction {
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallOpenApiPluginAction {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallMediaPluginAction {
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallDevicePluginAction {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallPostMeetingSummaryPluginAction {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallAiAssistantPluginAction {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallAccountProfileAction {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallAMSAction {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallWaitingRoomAdAction {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallMessageChannelPluginAction {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallMessageCenterWebPlugin {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallNavigateWebPluginAction {
    }

    /**
     * The callback-side markers start here. They describe the WebviewExternalCallback_ numbers
     * that follow, none of which equals any WebviewExternalCall_ number by construction. The two
     * prefixes are simply numbered separately.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackCommonPlugin {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackMediaPlugin {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackServiceWorkerPlugin {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackWarmupMediaPlugin {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackAppPlugin {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackMessageCenterPlugin {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackDocPlugin {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackQuestionAnswerPlugin {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackDevicePlugin {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackCaptchaPlugin {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackAiAssistantPlugin {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackPayPlugin {
    }

    /**
     * A source-only marker. Its values are the codes between kDevtoolBegin and kDevtoolEnd further
     * down.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackDevtool {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackUIPlugin {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackVotePlugin {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackIdeaPlugin {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackLoginPlugin {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackAccountProfilePlugin {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackOpenAppPlugin {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackMessageChannelPlugin {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackWebEmbeddedElementPlugin {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackAMSPlugin {

    }

    /**
     * An empty source-only marker, like the rest. No constant beside it carries its value set.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackShareBizType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackAnnotationPlugin {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalCallbackPostMeetingSummaryPlugin {
    }
    /** native 调用 Js 是否成功 */
    public static final int WebviewExternalCallback_kFail = 10001;
    /**
     * 成功
     */
    public static final int WebviewExternalCallback_kSuccess = 1;



    /**
     * The WebviewExternalCallback_ action codes declared from here all lie between 350 and 684, so
     * none equals kFail (10001) or kSuccess (1) above. Both of those are non-zero, so success must
     * be checked by comparing with kSuccess, not by testing for zero.
     */
    public static final int WebviewExternalCallback_kGetMockAbilityList = 569;
    public static final int WebviewExternalCallback_kAddMockAbilityList = 570;

    public static final int WebviewExternalCallback_kDeleteMockAbilityList = 571;
    public static final int WebviewExternalCallback_kDeleteAllMockAbilities = 572;

    public static final int WebviewExternalCallback_kGetCurrMidasEnv = 573;
    public static final int WebviewExternalCallback_kSetMidasEnv = 574;

    public static final int WebviewExternalCallback_kGetCoverageRecordSwitchState = 575;
    public static final int WebviewExternalCallback_kUpdateCoverageRecordSwitchState = 576;

    /**
     * Declared as 600, 599, 598, 601, so the four room transitions take 598 to 601 in a different
     * order from the source lines.
     */
    public static final int WebviewExternalCallback_kJoinedRoom = 600;
    public static final int WebviewExternalCallback_kLeaveRoom= 599;
    public static final int WebviewExternalCallback_kMoveToWaitingRoom = 598;
    public static final int WebviewExternalCallback_kMoveToMeetingRoom = 601;

    /**
     * 604 to 616 run without gaps across this and the next few groups: upload 604 to 606, download
     * 607 and 608, capture 609, save 610 to 613, preview 614, file download 615 and 616. 602 and
     * 603 have no name.
     */
    public static final int WebviewExternalCallback_kUploadImage = 604;
    public static final int WebviewExternalCallback_kUploadImageStart = 605;
    public static final int WebviewExternalCallback_kUploadImageFinish = 606;

    public static final int WebviewExternalCallback_kDownloadImageStart = 607;
    public static final int WebviewExternalCallback_kDownloadImageFinish = 608;
    public static final int WebviewExternalCallback_kCaptureMeetingImage = 609;

    public static final int WebviewExternalCallback_kSaveIdeaStart = 610;
    public static final int WebviewExternalCallback_kSaveIdeaToLocalFinish = 611;
    public static final int WebviewExternalCallback_kSaveIdeaToCloudFinish = 612;
    public static final int WebviewExternalCallback_kHideIdeaSaveState = 613;

    public static final int WebviewExternalCallback_kPreviewImage = 614;

    public static final int WebviewExternalCallback_kDownloadFileStart = 615;
    public static final int WebviewExternalCallback_kDownloadFileFinish = 616;

    /**
     * 617 to 623 continue the run, so every number from 604 through 623 is taken.
     */
    public static final int WebviewExternalCallback_kShareIdeaToThirdAppStart = 617;
    public static final int WebviewExternalCallback_kShareIdeaToThirdAppFinish = 618;

    public static final int WebviewExternalCallback_kCloseWindow = 619;
    public static final int WebviewExternalCallback_kUpdateIdeaConfig = 620;
    public static final int WebviewExternalCallback_kGetIdeaImageLocalDir = 621;
    public static final int WebviewExternalCallback_kGetIdeaLocalImagePath = 622;
    public static final int WebviewExternalCallback_kCloseIdeaWindowForSidebar = 623;

    /** 获取登陆扫码链接 */
    public static final int WebviewExternalCallback_kActionGetQrScanLoginUrl = 626;

    /**
     * 626 is just above and 629 to 631 follow, leaving 624, 625, 627 and 628 without a name.
     */
    public static final int WebviewExternalCallback_kQrScanLoginAccountSelect = 629;
    public static final int WebviewExternalCallback_kQrScanLoginAuthorize = 630;
    /** 获取微信登录授权code */
    public static final int WebviewExternalCallback_kGetWechatAuthCodeInfo = 631;
    /** 设置协作互动模式 */
    public static final int WebviewExternalCallback_kSetCollaborationConfig = 638;

    /**分享应用到聊天*/
    public static final int WebviewExternalCallback_kShareOpenApp = 634;
    /**应用消息更新*/
    public static final int WebviewExternalCallback_kUpdateMoreMenuOpenAppPluginItems = 635;

    /**分享WebApp*/
    public static final int WebviewExternalCallback_kShareWebAppWindow = 637;
    /** 配置分享WebApp*/
    public static final int WebviewExternalCallback_kConfigShareWebAppWindow = 636;
    /** 消息频道相关 */
    public static final int WebviewExternalCallback_kUpdateMoreMenuMessageChannelPluginItems = 641;
    /** 加载完成通知 */
    public static final int WebviewExternalCallback_kLoadEmbeddedElement = 644;
    /** 卸载完成通知 */
    public static final int WebviewExternalCallback_kUnLoadEmbeddedElement = 645;

    /** 获取加密值 */
    public static final int WebviewExternalCallback_kGetAmsEncryValue= 649;
    /** 打开广告奖励页 */
    public static final int WebviewExternalCallback_kOpenRewardAdPage= 650;

    /**
     * 653 stands alone. The annotation codes take 656 to 658 in the order open 656, delete 657,
     * list 658, which differs from the order of the lines.
     */
    public static final int WebviewExternalCallback_kCloudRecord= 653;

    public static final int WebviewExternalCallback_kDeleteAnnotation= 657;
    public static final int WebviewExternalCallback_kOpenAnnotation= 656;
    public static final int WebviewExternalCallback_kGetAnnotationList= 658;

    /**
     * 661 lies between the annotation codes and the debug pair 664 and 665.
     */
    public static final int WebviewExternalCallback_kUpdateUIData = 661;

    /**
     * A near-identical name, kGetDebugToolUrl, has the value 528 below. The two are distinct codes
     * and cannot replace each other.
     */
    public static final int WebviewExternalCallback_kActionGetDebugToolUrl = 664;
    public static final int WebviewExternalCallback_kActionSetEnvId = 665;


    /**
     * From here the block runs roughly downward from the 550s to 452. Each get and set, or get and
     * update, pair usually takes two adjacent numbers, for example 557 and 558. Every number from
     * 533 through 576 is taken by some name in this prefix.
     */
    public static final int WebviewExternalCallback_kGetAmsAdTextEnvSwitchState = 555;
    public static final int WebviewExternalCallback_kSetAmsAdTextEnvSwitchState = 556;
    public static final int WebviewExternalCallback_kUpdateForceOpenQuicState = 558;
    /**
     * Update (558) is declared before get (557) here, unlike the pairs on either side. The values,
     * not the line order, decide which code is which.
     */
    public static final int WebviewExternalCallback_kGetForceOpenQuicState = 557;
    public static final int WebviewExternalCallback_kGetForceCloseQuicState = 559;
    public static final int WebviewExternalCallback_kUpdateForceCloseQuicState = 560;
    public static final int WebviewExternalCallback_kGetForceOpenPbState = 561;
    public static final int WebviewExternalCallback_kUpdateForceOpenPbState = 562;
    public static final int WebviewExternalCallback_kGetForceClosePbState = 563;
    public static final int WebviewExternalCallback_kUpdateForceClosePbState = 564;
    public static final int WebviewExternalCallback_kPerfMonitorGetFeatureTestState = 565;
    public static final int WebviewExternalCallback_kPerfMonitorUpdateFeatureTestState = 566;

    public static final int WebviewExternalCallback_kGetMockAbilitySwitch = 567;
    public static final int WebviewExternalCallback_kSetMockAbilitySwitch = 568;
    /**
     * 554, 551, 552, 553 and 550 fill 550 to 554 out of order, and 547 to 549 follow.
     */
    public static final int WebviewExternalCallback_kOpenTKVFileFolder = 554;
    public static final int WebviewExternalCallback_kClearAllTKVFiles = 551;
    public static final int WebviewExternalCallback_kDeleteTKVFile= 552;
    public static final int WebviewExternalCallback_kShareAllTKVFiles = 553;
    public static final int WebviewExternalCallback_kGetTKVFileList = 550;
    public static final int WebviewExternalCallback_kGetCurrResourceCfgEnv = 547;
    public static final int WebviewExternalCallback_kUpdateResourceCfgEnv = 549;

    public static final int WebviewExternalCallback_kGetResourceCfgEnvList = 548;
    /**
     * 544 to 546 here, and 533 to 543 below, join the block above into the unbroken run 533 to
     * 576.
     */
    public static final int WebviewExternalCallback_kGetModuleList = 544;
    public static final int WebviewExternalCallback_kShowPerformanceView = 546;

    public static final int WebviewExternalCallback_kUpdateModuleStatus = 545;

    public static final int WebviewExternalCallback_kDeleteAllOfflineDir = 536;
    public static final int WebviewExternalCallback_kDeleteAppDir = 537;
    public static final int WebviewExternalCallback_kGetOfflineEnable = 539;

    public static final int WebviewExternalCallback_kGetOfflineConfigInfo = 540;
    public static final int WebviewExternalCallback_kGetAppDirList = 534;
    public static final int WebviewExternalCallback_kGetOfflineDirList = 533;
    public static final int WebviewExternalCallback_kDeleteOfflineDir = 535;
    public static final int WebviewExternalCallback_kReadOfflineConfig = 541;
    public static final int WebviewExternalCallback_kModifyOfflineConfig = 542;

    public static final int WebviewExternalCallback_kSwitchOfflineEnable = 538;
    public static final int WebviewExternalCallback_kShareDirOrFile = 543;

    /**
     * 525 to 532: restart, logs, debug URL, then two environment get and set pairs. 524 is
     * kDevtoolEnd and 523 is declared just after.
     */
    public static final int WebviewExternalCallback_kRestartApp = 525;
    public static final int WebviewExternalCallback_kZipLogsFolderFinish = 527;
    public static final int WebviewExternalCallback_kOpenLogsFolder = 526;
    public static final int WebviewExternalCallback_kGetDebugToolUrl = 528;
    public static final int WebviewExternalCallback_kGetTapdBugOptions = 523;
    public static final int WebviewExternalCallback_kSetXcastTestEnv = 530;
    public static final int WebviewExternalCallback_kGetXcastTestEnv = 529;
    public static final int WebviewExternalCallback_kSetXcastCloudTestEnv = 532;
    public static final int WebviewExternalCallback_kGetXcastCloudTestEnv = 531;
    public static final int WebviewExternalCallback_kUpdateVideoDebugInfoSwitchState = 519;
    public static final int WebviewExternalCallback_kGetVideoDebugInfoSwitchState = 518;
    public static final int WebviewExternalCallback_kGetCgiAuthParams = 517;
    public static final int WebviewExternalCallback_kUpdateJsMockSwitchState = 520;
    public static final int WebviewExternalCallback_kUpdateOpenSDKSwitchState = 522;
    public static final int WebviewExternalCallback_kGetOpenSDKSwitchState = 521;
    public static final int WebviewExternalCallback_kSendXmpp = 516;
    public static final int WebviewExternalCallback_kDeleteDBFile = 515;
    public static final int WebviewExternalCallback_kTriggerAppCrash = 514;

    public static final int WebviewExternalCallback_kGetQQQRCode = 513;

    public static final int WebviewExternalCallback_kGetWXQRCode = 512;
    public static final int WebviewExternalCallback_kGetDNSMockCfg = 510;
    public static final int WebviewExternalCallback_kUpdateDNSMockCfg = 511;
    public static final int WebviewExternalCallback_kSendXCastCmd = 509;
    public static final int WebviewExternalCallback_kGetFileBase64 = 508;
    public static final int WebviewExternalCallback_kDeleteAllAvatarFiles = 507;
    public static final int WebviewExternalCallback_kDeleteAllLogFiles = 506;
    public static final int WebviewExternalCallback_kDeleteAllDBFiles = 505;

    public static final int WebviewExternalCallback_kOpenFolder = 504;
    public static final int WebviewExternalCallback_kGetAvatarList = 502;
    public static final int WebviewExternalCallback_kGetDbList = 500;

    public static final int WebviewExternalCallback_kGetLogList = 501;

    public static final int WebviewExternalCallback_kShareAllDBFiles = 503;
    public static final int WebviewExternalCallback_kShareAllLogs = 498;
    public static final int WebviewExternalCallback_kShareLogsByTime = 499;
    public static final int WebviewExternalCallback_kExitDevAssistant = 497;

    public static final int WebviewExternalCallback_kShowUiKit = 496;
    public static final int WebviewExternalCallback_kGetConfigureById = 495;
    public static final int WebviewExternalCallback_kGetWXWorkQRCode = 494;
    public static final int WebviewExternalCallback_kUpdateFindWordToolSwitchState = 493;
    public static final int WebviewExternalCallback_kGetFindWordToolSwitchState = 492;
    public static final int WebviewExternalCallback_kGetBeaconSwitchState = 490;
    public static final int WebviewExternalCallback_kUpdateBeaconSwitchState = 491;

    public static final int WebviewExternalCallback_kGetMockSwitchState = 488;
    public static final int WebviewExternalCallback_kUpdateMockSwitchState = 489;

    public static final int WebviewExternalCallback_kUpdateCurrEnv = 487;
    public static final int WebviewExternalCallback_kGetCurrEnv = 486;
    public static final int WebviewExternalCallback_kGetEnvList = 485;
    public static final int WebviewExternalCallback_kGetAppInfo = 484;

    /**
     * kDevtoolBegin = 483 and kDevtoolEnd = 524 enclose 484 to 523, and every number in that range
     * has a name. A test such as begin < v && v < end accepts those values but rejects the 525 to
     * 576 codes declared above, although they sit among the same lines.
     */
    public static final int WebviewExternalCallback_kDevtoolBegin = 483;
    public static final int WebviewExternalCallback_kDevtoolEnd= 524;

    /**
     * 478 to 480 here and 472 to 477 below form 472 to 480 in mixed order.
     */
    public static final int WebviewExternalCallback_kIOSJumpAutoMonthService = 478;
    public static final int WebviewExternalCallback_kLaunchToIAP = 480;
    public static final int WebviewExternalCallback_kShowAlertForPay = 479;

    public static final int WebviewExternalCallback_kShowAlert = 476;
    public static final int WebviewExternalCallback_kLaunchPay = 477;
    public static final int WebviewExternalCallback_kGetPayParams = 475;
    public static final int WebviewExternalCallback_kUpdateTokenForPay = 474;
    public static final int WebviewExternalCallback_kRequestWxAuth = 473;
    public static final int WebviewExternalCallback_kJumpToPay = 472;
    /**
     * Lower codes continue with gaps: 468 and 469, then 465 and 464, then 458 to 460 and 452. 470,
     * 471, 466, 467, 462 and 463 have no name in this prefix.
     */
    public static final int WebviewExternalCallback_kAiAssistantSettingVisible = 468;
    public static final int WebviewExternalCallback_kAiAssistantOpenSetting = 469;
    public static final int WebviewExternalCallback_kCheckResult = 465;
    public static final int WebviewExternalCallback_kLoaded = 464;
    public static final int WebviewExternalCallback_kLongVibrator = 460;
    public static final int WebviewExternalCallback_kShortVibrator = 459;
    public static final int WebviewExternalCallback_kGetScreenOrientation = 458;
    public static final int WebviewExternalCallback_kCheckUpgrade = 452;
    /**
     * The list jumps back up here. 583 to 595 are declared out of order and, with 587 further
     * down, cover that range with no gap. 596 and 597 have no name.
     */
    public static final int WebviewExternalCallback_kLaunchTransparentCover = 591;
    public static final int WebviewExternalCallback_kResetHeaderViewSetting = 588;
    public static final int WebviewExternalCallback_kSetNavHeaderBackground = 589;
    public static final int WebviewExternalCallback_kShareUserScreen = 590;
    public static final int WebviewExternalCallback_kUpdateHeaderViewRightButtons = 594;
    public static final int WebviewExternalCallback_kUpdateHeaderViewStatus = 593;
    public static final int WebviewExternalCallback_kOnWebViewClose = 592;
    public static final int WebviewExternalCallback_kSetWebViewBouncesStatus = 595;
    public static final int WebviewExternalCallback_kUpdateWindowShareMode = 586;
    public static final int WebviewExternalCallback_kUpdateHeaderViewSetting = 583;
    public static final int WebviewExternalCallback_kUpdateWebViewConfig = 584;
    public static final int WebviewExternalCallback_kBottomNavBarStatus = 585;
    /**
     * 353 and 363 belong to the block that starts at 350 further down.
     */
    public static final int WebviewExternalCallback_kOpenNewPage = 353;
    public static final int WebviewExternalCallback_kOpenUrlResult = 363;
    /**
     * Player notifications take 672 to 681 plus 684, declared here and below out of order: play
     * 672, pause 673, ended 674, prepared 675, time update 676, fullscreen 677, waiting 678, error
     * 679, progress 680, loaded metadata 681. 682 and 683 have no name.
     */
    public static final int WebviewExternalCallback_kOnSetRefreshButtonVisible = 684;
    public static final int WebviewExternalCallback_kOnProgress = 680;

    public static final int WebviewExternalCallback_kOnWaiting = 678;

    public static final int WebviewExternalCallback_kOnFullscreenChange = 677;

    public static final int WebviewExternalCallback_kOnTimeUpdate = 676;

    public static final int WebviewExternalCallback_kOnPrepared = 675;

    public static final int WebviewExternalCallback_kOnEnded = 674;
    public static final int WebviewExternalCallback_kOnPause = 673;
    public static final int WebviewExternalCallback_kOnPlay = 672;

    /**
     * 587 is the one value that completes the block 583 to 595 started above.
     */
    public static final int WebviewExternalCallback_kUpdateMoreMenuUIPluginItems = 587;
    public static final int WebviewExternalCallback_kOnError = 679;
    public static final int WebviewExternalCallback_kOnLoadedMetadata = 681;
    /**
     * 364, then 385 to 411 in nearly rising order, with 389 placed after 397 and 367 and 368
     * placed between.
     */
    public static final int WebviewExternalCallback_kLoadIncentivePageDone = 364;
    public static final int WebviewExternalCallback_kSendMail = 390;
    public static final int WebviewExternalCallback_kUpdateCookies = 391;
    public static final int WebviewExternalCallback_kDeleteCookies = 392;
    public static final int WebviewExternalCallback_kOpenShareAction = 393;
    public static final int WebviewExternalCallback_kSetWebviewSize = 394;
    public static final int WebviewExternalCallback_kCommonPreviewImage = 395;
    public static final int WebviewExternalCallback_kCacheCloudRecordShareData = 396;
    public static final int WebviewExternalCallback_kLayoutTypeChanged = 397;
    public static final int WebviewExternalCallback_kAddCalendar = 389;
    public static final int WebviewExternalCallback_kRemoveWebApp = 398;
    public static final int WebviewExternalCallback_kRegisterEvent = 367;
    public static final int WebviewExternalCallback_kRemoveRegisterEvent = 368;
    public static final int WebviewExternalCallback_kOpenMeetingInfoShareAction = 399;
    public static final int WebviewExternalCallback_kShowCommonAlert = 400;
    public static final int WebviewExternalCallback_kCheckCameraPermission = 401;
    public static final int WebviewExternalCallback_kAllowOpenCameraDialog = 402;
    public static final int WebviewExternalCallback_kAllowOpenDocumentDialog = 403;
    public static final int WebviewExternalCallback_kAllowOpenPhotoLibraryDialog = 404;
    public static final int WebviewExternalCallback_kInitMidasSDK = 405;
    public static final int WebviewExternalCallback_kSetPanCloseEnable = 406;
    public static final int WebviewExternalCallback_kTbsDownloadStateUpdate = 407;
    public static final int WebviewExternalCallback_kSetHeaderViewRightButtons = 408;
    public static final int WebviewExternalCallback_kUpdateIsOutsideState = 410;
    public static final int WebviewExternalCallback_kSetImageToClipboard = 411;
    /**
     * 414 and 415, then 418, 421, 422 and 425 with 425 declared before 422. 412, 413, 416, 417,
     * 419, 420, 423 and 424 have no name.
     */
    public static final int WebviewExternalCallback_kChooseImage = 414;
    public static final int WebviewExternalCallback_kAddMediaCache = 415;
    public static final int WebviewExternalCallback_kDownloadTestFlightApp = 425;
    public static final int WebviewExternalCallback_kVideoLoadSuccess = 422;    //视频加载完成通知
    public static final int WebviewExternalCallback_kReloadUrl = 418;           // 刷新当前网页
    /**
     * 434 is declared before 432 and 428. 428 to 442 are all named except 430 and 431, and 446 to
     * 449 are named while 443 to 445 are not.
     */
    public static final int WebviewExternalCallback_kCreateWebview = 434; // 创建webview
    public static final int WebviewExternalCallback_kSetSelectItemName = 432;
    public static final int WebviewExternalCallback_kNativeCallJS = 428;

    public static final int WebviewExternalCallback_kOpenSystemNotificationSetting = 429;

    public static final int WebviewExternalCallback_kShowPermissionMenu = 433;

    public static final int WebviewExternalCallback_kUploadPermissionChangFromWeb = 440;
    public static final int WebviewExternalCallback_kHoldOnBeforeLeave = 409;

    public static final int WebviewExternalCallback_kUpdateDocsList = 435;

    public static final int WebviewExternalCallback_kUpdateDocsInfoForH5 = 436;
    public static final int WebviewExternalCallback_kUpdateSubject = 437;
    public static final int WebviewExternalCallback_kOpenBrowser = 438;
    public static final int WebviewExternalCallback_kRoleChange = 439;
    public static final int WebviewExternalCallback_kUpdateTokenForH5 = 441;
    public static final int WebviewExternalCallback_kGetWxCode = 442;
    public static final int WebviewExternalCallback_kCloseQaWebview = 447;
    public static final int WebviewExternalCallback_kUpdateQaKeyboardConfigure = 449;
    public static final int WebviewExternalCallback_kSetUrl = 448;
    public static final int WebviewExternalCallback_kUpdateUI = 446;
    /**
     * 453 to 457 here, 461 below, and 452 and 458 to 460 earlier together take every number from
     * 452 to 461.
     */
    public static final int WebviewExternalCallback_kGetDeviceAuthorizationInfo = 453;
    public static final int WebviewExternalCallback_kRequestDeviceAuthorization = 454;
    public static final int WebviewExternalCallback_kOpenAddressBook = 455;
    public static final int WebviewExternalCallback_kRotateScreen = 456;
    public static final int WebviewExternalCallback_kSetScreenRotateEnable = 457;
    public static final int WebviewExternalCallback_kLaunchSendSMS = 461;
    /**
     * 385 fills the gap between 384 and 386 declared at the end. 421 belongs to the 414 to 425
     * group above.
     */
    public static final int WebviewExternalCallback_kIsFullScreen = 385;
    public static final int WebviewExternalCallback_kSetVideoFullScreenMode = 421;

    /**
     * 366, 365, then 350 to 362 in sequence and 369 to 388 below. Together with the lines above,
     * every number from 350 to 411 is taken by some WebviewExternalCallback_ name.
     */
    public static final int WebviewExternalCallback_kLaunchMiniProgram = 366;
    public static final int WebviewExternalCallback_kShareToThirdApps = 365;
    public static final int WebviewExternalCallback_kLoadingStateChange = 350;
    public static final int WebviewExternalCallback_kLoadingBarUpdate = 351;
    public static final int WebviewExternalCallback_kGeneralError = 352;
    public static final int WebviewExternalCallback_kApplyCameraPermission = 354;
    public static final int WebviewExternalCallback_kCloseWebView = 355;
    public static final int WebviewExternalCallback_kOpenWechat = 356;
    public static final int WebviewExternalCallback_kBindWechat = 357;
    public static final int WebviewExternalCallback_kSetTitle = 358;
    public static final int WebviewExternalCallback_kSwitchIdentity = 359;
    public static final int WebviewExternalCallback_kCloseWhenBack = 360;
    public static final int WebviewExternalCallback_kSetShareParams = 361;
    public static final int WebviewExternalCallback_kRdySaveToAlbumImgs = 362;
    /**
     * 372 and 373 are declared before 370, 371 and 369. The three native-call-JS mode codes take
     * 369 to 371 and are different numbers from kNativeCallJS = 428.
     */
    public static final int WebviewExternalCallback_kStatisticsCallBack = 372;
    public static final int WebviewExternalCallback_kStatisticsUpdatePerformance = 373;
    public static final int WebviewExternalCallback_kNativeCallJsModeNotify = 370;
    public static final int WebviewExternalCallback_kNativeCallJsModeNotifyUnwrapData = 371;
    public static final int WebviewExternalCallback_kNativeCallJsModeRequestResponse = 369;
    public static final int WebviewExternalCallback_kCurrentMeetingInfo = 374;
    public static final int WebviewExternalCallback_kRouterToExternalBrowser = 375;
    public static final int WebviewExternalCallback_kShowLoading = 376;
    public static final int WebviewExternalCallback_kHideLoading = 377;
    public static final int WebviewExternalCallback_kCallJsRegisterEvent = 378;
    public static final int WebviewExternalCallback_kNotificationJsEvent= 379;
    public static final int WebviewExternalCallback_kGetClipboard = 380;
    public static final int WebviewExternalCallback_kShowToast = 381;
    public static final int WebviewExternalCallback_kNavigation = 382;
    public static final int WebviewExternalCallback_kEnterFullScreen = 383;
    public static final int WebviewExternalCallback_kExitFullScreen = 384;
    public static final int WebviewExternalCallback_kDestroy = 386;
    public static final int WebviewExternalCallback_kDoDismissAllAlert = 387;
    /**
     * 388 is the last callback code declared, and with it the run 350 to 411 is complete.
     */
    public static final int WebviewExternalCallback_kOnReadyExportFile = 388;

    /**
     * The markers from here to wemeetWebviewWndSizeType are empty and source-only. The Webview_
     * values below sit in groups split by blank lines rather than by these declarations.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewWebViewFullScreenMode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewWebViewOperationType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewWebViewUIStyle {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewMenuItemType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewMenuItemAction {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewMenuUIType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewMenuType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewSaveImageToAlbumResult {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewSceneSource {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewScene {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewWebViewPageId {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewWebViewEvent {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewAlertType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewAction {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewExternalWebViewBackPathType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWebviewWndSizeType {
    }

    /**
     * Back-path types run from 0 to 2, and 0 is the None entry, so a zero value selects no back
     * path.
     */
    public static final int Webview_WebViewBackPathTypeNone = 0;
    public static final int Webview_WebViewBackPathTypePracticeCenter = 1;
    public static final int Webview_WebViewBackPathTypeMessageCenter = 2;

    /**
     * These four values are indices 0 to 3. The pixel sizes appear only in the names, so code that
     * needs a width or height cannot derive it from the int.
     */
    public static final int Webview_WndSize_960X681 = 0;
    public static final int Webview_WndSize_375X681 = 1;
    public static final int Webview_WndSize_402X508 = 2;
    public static final int Webview_WndSize_414X520 = 3;

    /**
     * Action codes run from 8 to 34, and 11, 13 and 18 have no name. They share numbers with the
     * event and load codes below (for example 10 is also kDocumentStart), so the Webview_ prefix
     * alone does not tell which list a value belongs to.
     */
    public static final int Webview_kActionHandleJumpFaceBeauty = 8;
    public static final int Webview_kActionHandleJumpBlurBackground = 9;
    public static final int Webview_kActionHandleBack = 10;
    public static final int Webview_kActionCheckExternalUrl = 12;
    public static final int Webview_kActionMenuClick = 14;
    public static final int Webview_kActionHandleUIOperationEvent = 15;
    public static final int Webview_kActionShowLoading = 16;
    public static final int Webview_kActionHideLoading = 17;
    public static final int Webview_kActionSetWebViewPtr = 19;
    public static final int Webview_kActionSetModulePreloadInfo = 20;
    public static final int Webview_kActionSidebarPositionWillChange = 21;
    public static final int Webview_kActionSidebarPositionChanged = 22;
    public static final int Webview_kActionOpenNewPage = 23;
    public static final int Webview_kActionSeparateData = 24;
    public static final int Webview_kActionCommonAlertConfirm = 25;
    public static final int Webview_kActionCommonAlertCancel = 26;
    public static final int Webview_kActionInitNecessaryDatas = 27;
    public static final int Webview_kActionGetProxy = 28;
    public static final int Webview_kActionCameraPermissionGranted = 29;
    public static final int Webview_kActionWebviewClose = 30;
    public static final int Webview_kActionOpenUrl = 31;
    public static final int Webview_kActionNativeEvaluateJavascript = 32;
    public static final int Webview_kActionReportUnusedStandardInterface = 33;
    public static final int Webview_kActionReplaceDomain = 34;

    /**
     * Alert types start at 1, not 0, and skip 5, so a value of 0 or 5 matches no alert type.
     */
    public static final int Webview_kAlertTypeCancelCollectWebApp = 1;
    public static final int Webview_kAlertTypeCommon = 2;
    public static final int Webview_kAlertTypeRemoveWebApp = 3;
    public static final int Webview_kAlertTypeOpenAppPermissionsDeniedAlert = 4;
    public static final int Webview_kAlertTypeSecurityOfExternalBrowser = 6;

    /**
     * These codes run from 0 to 18, and 8, 16 and 17 have no name. Their 0 is also kSetLoadTag and
     * kDefaultWnd below.
     */
    public static final int Webview_kInit = 0;
    public static final int Webview_kJSCallNative = 1;
    public static final int Webview_kCallExternalAction = 2;
    public static final int Webview_kWebViewEvent = 3;
    public static final int Webview_kWebViewScheme = 4;
    public static final int Webview_kGetDebugToolUrl = 5;
    public static final int Webview_kNativeCallJs = 6;
    public static final int Webview_kPerformanceStatistic = 7;
    public static final int Webview_kStartNavigation = 9;
    public static final int Webview_kDocumentStart = 10;
    public static final int Webview_kAppendUserAgent = 11;
    public static final int Webview_kPageResourcePerformance = 12;
    public static final int Webview_kGetInitParams = 13;
    public static final int Webview_kShowJumpExternalDialog = 14;
    public static final int Webview_kShowJumpExternalToast = 15;
    public static final int Webview_kGetIsFullScreen = 18;

    /**
     * Load events take 0 to 8, then 11 and 13. 9, 10 and 12 have no name in this group.
     */
    public static final int Webview_kSetLoadTag = 0;
    public static final int Webview_kLoadedSuccess = 1;
    public static final int Webview_kLoadedFailed = 2;
    public static final int Webview_kStartLoading = 3;
    public static final int Webview_kStartReloading = 4;
    public static final int Webview_kLoadingFailedForPrintLog = 5;
    public static final int Webview_kLoadingProcess = 6;
    public static final int Webview_kSaveImageToAlbumComplete = 7;
    public static final int Webview_kUrlChanged = 8;
    public static final int Webview_kUpdateCurrentUrl = 11;
    public static final int Webview_kPageLoadingIntercepted = 13;

    /**
     * Three window modes, 0 to 2, with 0 being kDefaultWnd. They are exclusive values, not bits.
     */
    public static final int Webview_kDefaultWnd = 0;
    public static final int Webview_kFullScreenWnd = 1;
    public static final int Webview_kWindowSizeFix = 2;

    /**
     * The values below 4 are small enumeration-like numbers (1 appears twice, and 3 equals 1 | 2).
     * The hide flags 4, 8 and 16 are single bits above them, so a style can add them with OR, for
     * example kHideMaxBtn | kHideToolBar = 20, and test them with (style & flag) != 0 whatever the
     * low bits hold.
     */
    public static final int Webview_kUIStyleNone = 0;
    public static final int Webview_kShowProgressBar = 1;
    public static final int Webview_kTransparentWebView = 1;
    public static final int Webview_kMessageDetail = 2;
    public static final int Webview_kExternalLinkWebView = 3;
    public static final int Webview_kHideMaxBtn = 4;
    public static final int Webview_kHideMinBtn = 8;
    public static final int Webview_kHideToolBar = 16;

    /**
     * Two item widths, 0 for normal and 1 for wide.
     */
    public static final int Webview_kMenuItemTypeNormal = 0;
    public static final int Webview_kMenuItemTypeWide = 1;

    /**
     * Collaboration item actions start at 1, so 0 matches neither open nor close.
     */
    public static final int Webview_kMenuItemActionOpenCollaboration = 1;
    public static final int Webview_kMenuItemActionCloseCollaboration = 2;

    public static final int Webview_kMenuUITypeNormal = 0;
    public static final int Webview_kMenuUITypeSwitchBtn = 1;

    /**
     * Menu types are bit flags, and kMenuTypeNone = 0 is the empty set. For example, copy link and
     * go back give 1 | 4 = 5, and an entry is shown when (mask & flag) != 0.
     */
    public static final int Webview_kMenuTypeNone = 0;
    public static final int Webview_kMenuTypeCopyLink = 1;
    public static final int Webview_kMenuTypeBrowserOpen = 2;
    public static final int Webview_kMenuTypeGoBack = 4;
    public static final int Webview_kMenuTypeGoForward = 8;
    public static final int Webview_kMenuTypeSetting = 16;
    public static final int Webview_kMenuTypeCollaboration = 32;
    public static final int Webview_kMenuTypeGoToCollectWebApp = 64;
    public static final int Webview_kMenuTypeCancelCollectWebApp = 128;
    public static final int Webview_kMenuTypeShareOpenApp = 256;
    public static final int Webview_kMenuTypeiPadSplitWindow = 512;
    public static final int Webview_kMenuTypeReload = 1024;
    public static final int Webview_kMenuTypePermissionSetting = 2048;
    public static final int Webview_kMenuTypeRemove = 4096;
    public static final int Webview_kMenuTypeReport = 8192;
    public static final int Webview_kMenuTypeShareScreen = 16384;
    public static final int Webview_kMenuTypeShareScreenWithVoice = 32768;
    public static final int Webview_kMenuTypeKeepOnOutOfMeeting = 65536;
    /**
     * The top flag is 131072 = 1 << 17. The eighteen flags from 1 upward use every bit from 0 to
     * 17, so all of them together make 262143 and still fit well inside a positive int.
     */
    public static final int Webview_kMenuTypeFeedBack = 131072;

    /**
     * Operation types run from 0 to 4, and 0 is the more button, not a none value.
     */
    public static final int Webview_kOperationTypeMore = 0;
    public static final int Webview_kOperationTypeClose = 1;
    public static final int Webview_kOperationTypeEnterMaximize = 2;
    public static final int Webview_kOperationTypeExitMaximize = 3;
    public static final int Webview_kOperationTypeMinimize = 4;

    /**
     * 0 is success and 1 is failure, the same polarity as the web-app open results near the top.
     */
    public static final int Webview_kSaveImageToAlbumResultSuccess = 0;
    public static final int Webview_kSaveImageToAlbumResultFail = 1;

    /**
     * Both scene values are 1, so an int holding 1 matches both names. The name that fits the
     * calling context is the one to compare with.
     */
    public static final int Webview_kSceneFromGuide = 1;
    public static final int Webview_kSceneMessageDetail = 1;
}
