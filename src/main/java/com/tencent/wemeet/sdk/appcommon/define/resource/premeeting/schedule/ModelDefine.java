/*
 * Integer codes exchanged across the model between native code and script modules, grouped by a
 * prefix naming the module, such as WeWorkAuth, ImageLoader, Premeeting, Application or Room. Most
 * groups pair call-function codes, which name a request, with event codes, which name a
 * notification. Each set is closed by an IntDef annotation type that lists the values lint accepts
 * wherever that type annotates an int. The class holds no state and no methods: every member is a
 * public static final int compile-time constant or a source-retained annotation type. Numbers
 * repeat freely across groups, with 0, 1 and 2 in nearly every one, so an int only means something
 * alongside the group its prefix names.
 */
package com.tencent.wemeet.sdk.appcommon.define.resource.premeeting.schedule;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 原生能力模型集合，定义与js模块交互通过model
 */
public class ModelDefine {
    /**
     * These four values form the states gathered by wemeetWeWorkAuthWeWorkGetOpenIdListState. None
     * is -1, outside that set's 0, 1 and 2, so lint flags None wherever the annotation is
     * required, while Requesting 0, Suc 1 and Failed 2 pass. Suc is 1 and Failed is 2 even though
     * Failed is declared first. Only the assigned number counts, never the order of declaration,
     * so reordering these lines changes nothing, while renumbering one changes what every user of
     * the name sends.
     */
    public static final int WeWorkAuth_kNone = -1;
    public static final int WeWorkAuth_kRequesting = 0;
    public static final int WeWorkAuth_kFailed = 2;
    public static final int WeWorkAuth_kSuc = 1;

    /**
     * The error codes below fall into three numeric bands: 100 for this global code, 1000 and 1001
     * for the two server codes, and -1 to 3 for the login SDK codes. The bands do not overlap. A
     * new code placed inside its own band keeps every layer's numbers apart, and a code's band is
     * then enough to tell which kind of failure a stored value refers to.
     */
    public static final int WeWorkAuth_kSDKGlobalErrCodeInvalid = 100;

    /**
     * 企业微信http code requeste
     */
    public static final int WeWorkAuth_kSDKServerErrQueryCodeFailed = 1000;


    /**
     * SessionKey已失效
     */
    public static final int WeWorkAuth_kSDKServerErrSessionInvalid = 1001;


    /**
     * The five login SDK codes are -1, 0, 1, 2 and 3, and kSDKLoginErrOK is the only 0, so a
     * single comparison against 0 separates it from the other four. CodeInvalid is 2, the same int
     * as WeWorkAuth_kFailed, and OK is 0 like WeWorkAuth_kRequesting. At runtime these are plain
     * ints, so only the annotation type on a variable, or the name used in source, says which of
     * the two readings is meant.
     */
    public static final int WeWorkAuth_kSDKLoginErrCodeInvalid = 2;


    public static final int WeWorkAuth_kSDKLoginErrOK = 0;

    public static final int WeWorkAuth_kSDKLoginErrUnKnown = -1;

    /**
     * wwLogin()接口调用之前需要先调用wwLoginInit()进行SDK初始化，否则返回此错误
     */
    public static final int WeWorkAuth_kSDKLoginErrNotInitialized = 1;

    /**
     * jssdk内部错误，需要开发者重试登录
     */
    public static final int WeWorkAuth_kSDKLoginErrInternalErr = 3;

    /**
     * With RetentionPolicy.SOURCE the compiler drops this annotation, so it exists only for lint
     * and the IDE. Lint warns when an int outside {0, 1, 2} flows into a parameter, field or
     * return value carrying it, and nothing checks the value at runtime. For example, passing
     * WeWorkAuth_kNone (-1) to such a parameter draws a lint warning, but the code still compiles
     * with javac and runs with -1.
     */
    @IntDef({WeWorkAuth_kRequesting, WeWorkAuth_kFailed, WeWorkAuth_kSuc})
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWeWorkAuthWeWorkGetOpenIdListState {
    }

    /**
     * This set spans all three bands: -1 to 3, then 100, then 1000 and 1001. A variable with this
     * annotation may therefore hold a login SDK code, the global code or a server code, and
     * readers must handle each band. IntDef defaults to flag = false, so lint treats the values as
     * alternatives and rejects an int built by OR-ing two of them, such as 100 | 2 = 102.
     */
    @IntDef(value = {WeWorkAuth_kNone, WeWorkAuth_kSDKGlobalErrCodeInvalid, WeWorkAuth_kSDKServerErrQueryCodeFailed
            , WeWorkAuth_kSDKServerErrSessionInvalid, WeWorkAuth_kSDKLoginErrNotInitialized, WeWorkAuth_kSDKLoginErrCodeInvalid
            , WeWorkAuth_kSDKLoginErrOK, WeWorkAuth_kSDKLoginErrUnKnown, WeWorkAuth_kSDKLoginErrInternalErr})
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWeWorkAuthWeWorkLinkSDKLoginErrorCode {
    }

    /**
     * WeWorkAuth call-function codes run without gaps from 0 (this one) to 26 (GetAuthTicket).
     * Each is a compile-time constant, so javac copies the number into every class that uses the
     * name. Renumbering one here reaches callers only after they are recompiled, and the number
     * must still match what the module on the other side of the model expects for that request.
     */
    public static final int WeWorkAuth_kCallFuncGetJsSignature = 0;

    public static final int WeWorkAuth_kCallFuncGetSessionKey = 1;

    public static final int WeWorkAuth_kCallFuncUserConvert = 2;

    public static final int WeWorkAuth_kCallFuncGetLocalSessionKey = 3;

    public static final int WeWorkAuth_kCallFuncGetLocalSessionKeyDesktop = 4;


    public static final int WeWorkAuth_kCallFuncGetAppIdScheme = 5;

    public static final int WeWorkAuth_kCallFuncGetSupportUrl = 6;


    public static final int WeWorkAuth_kCallGetWeworkAuthInfo = 7;

    public static final int WeWorkAuth_kCallGetOpenidList = 8;

    public static final int WeWorkAuth_kCallFuncGetSelectedTicketOpenIds = 9;

    public static final int WeWorkAuth_kCallUpdateSessionKey = 10;

    public static final int WeWorkAuth_kCallUpdateSelectUser = 11;


    public static final int WeWorkAuth_kCallFuncUid2OpenId = 12;

    public static final int WeWorkAuth_kCallFuncPrivateWeworkConvert = 13;

    public static final int WeWorkAuth_kCallFuncGetPrivateOpenidList = 14;

    public static final int WeWorkAuth_kCallFuncWeworkAuthCodeRequest = 15;

    public static final int WeWorkAuth_kCallFuncInviteWeworkPstnUser = 16;


    /**
     * Codes 17 to 22 form one consecutive run whose names all mention LinkSDK: the code request,
     * setting the login result, the retry and re-authorize questions, the readiness check and the
     * preload notice. Codes 23 to 26 after them deal with user, index, open-id state and ticket
     * queries.
     */
    public static final int WeWorkAuth_kCallFuncWeworkLinkSDKCodeRequest = 17;


    public static final int WeWorkAuth_kCallFuncSetWeworkLinkSDKLoginResult = 18;
    public static final int WeWorkAuth_kCallFuncShouldRetryWeworkLinkSDKCodeRequest = 19;
    public static final int WeWorkAuth_kCallFuncShouldGuideWeworkReAuthorize = 20;
    public static final int WeWorkAuth_kCallFuncIsWeWorkLinkSDKReady = 21;
    public static final int WeWorkAuth_kCallFuncNotifyWeWorkLinkSDKPreload = 22;

    public static final int WeWorkAuth_kCallFuncIsWeWorkUser = 23;
    public static final int WeWorkAuth_kCallFuncIsSelectWeworkIndex = 24;
    public static final int WeWorkAuth_kCallFuncGetRequestOpenIdState = 25;
    /**
     * 26 is the highest WeWorkAuth call code, so the next free number is 27. A new call code needs
     * two edits: the constant itself and an entry in wemeetWeWorkAuthWeWorkAuthCallFunc. Lint
     * accepts only names listed in that set wherever the annotation applies, so a constant left
     * out of it draws a warning at every annotated use.
     */
    public static final int WeWorkAuth_kCallFuncGetAuthTicket = 26;

    /**
     * IntDef lists act as sets. Their order need not follow the numbers, as here
     * GetRequestOpenIdState (25) comes before IsWeWorkUser (23), and lint only checks membership.
     * Reordering entries has no effect, while adding or removing one changes which ints lint
     * accepts for parameters carrying wemeetWeWorkAuthWeWorkAuthCallFunc.
     */
    @IntDef({
            WeWorkAuth_kCallFuncGetJsSignature, WeWorkAuth_kCallFuncGetSessionKey
            , WeWorkAuth_kCallFuncUserConvert, WeWorkAuth_kCallFuncGetLocalSessionKey
            , WeWorkAuth_kCallFuncGetLocalSessionKeyDesktop, WeWorkAuth_kCallFuncGetAppIdScheme
            , WeWorkAuth_kCallFuncGetSupportUrl, WeWorkAuth_kCallGetWeworkAuthInfo
            , WeWorkAuth_kCallGetOpenidList, WeWorkAuth_kCallFuncGetSelectedTicketOpenIds
            , WeWorkAuth_kCallUpdateSessionKey, WeWorkAuth_kCallUpdateSelectUser
            , WeWorkAuth_kCallFuncUid2OpenId, WeWorkAuth_kCallFuncPrivateWeworkConvert
            , WeWorkAuth_kCallFuncGetPrivateOpenidList, WeWorkAuth_kCallFuncWeworkAuthCodeRequest
            , WeWorkAuth_kCallFuncInviteWeworkPstnUser, WeWorkAuth_kCallFuncWeworkLinkSDKCodeRequest
            , WeWorkAuth_kCallFuncSetWeworkLinkSDKLoginResult, WeWorkAuth_kCallFuncShouldRetryWeworkLinkSDKCodeRequest
            , WeWorkAuth_kCallFuncShouldGuideWeworkReAuthorize, WeWorkAuth_kCallFuncIsWeWorkLinkSDKReady
            , WeWorkAuth_kCallFuncNotifyWeWorkLinkSDKPreload, WeWorkAuth_kCallFuncGetRequestOpenIdState, WeWorkAuth_kCallFuncIsWeWorkUser
            , WeWorkAuth_kCallFuncIsSelectWeworkIndex
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWeWorkAuthWeWorkAuthCallFunc {
    }

    /**
     * WeWorkAuth event codes also start at 0 and run without gaps to 18. The same int therefore
     * names both a call and an event: 0 is both WeWorkAuth_kCallFuncGetJsSignature and
     * WeWorkAuth_kEventWeworkJsSignatureUpdate. In source, only the separate annotation types keep
     * the two meanings apart, wemeetWeWorkAuthWeWorkAuthCallFunc for requests and
     * wemeetWeWorkAuthWeWorkAuthEvent for notifications.
     */
    public static final int WeWorkAuth_kEventWeworkJsSignatureUpdate = 0;

    public static final int WeWorkAuth_kEventWeworkGetSessionKey = 1;

    public static final int WeWorkAuth_kEventWeWorkUserConvert = 2;

    public static final int WeWorkAuth_kEventWeWorkAuthInvalid = 3;

    public static final int WeWorkAuth_kEventWeWorQueryOpenUserIdFinish = 4;

    public static final int WeWorkAuth_kEventWeWorkGetSelectedTicketOpenIds = 5;

    public static final int WeWorkAuth_kEventWeWorkSelectUserUpdate = 6;

    public static final int WeWorkAuth_kEventUid2OpenIdResult = 7;

    public static final int WeWorkAuth_kEventPrivateWeworkUserConvert = 8;

    public static final int WeWorkAuth_kEventPrivateWeWorQueryOpenUserIdFinish = 9;

    public static final int WeWorkAuth_kEventWeworkAuthCodeResponse = 10;

    public static final int WeWorkAuth_kEventWeWorkPstnUserConvert = 11;

    public static final int WeWorkAuth_kEventWeWorkPstnCallFinish = 12;

    public static final int WeWorkAuth_kEventWeworkLinkSDKCodeUpdate = 13;

    public static final int WeWorkAuth_kEventWeWorkLinkSDKPreload = 14;


    /**
     * Events 13 to 17 are the LinkSDK notifications: code update, preload, login finish, un-init
     * and the start-work state. The start-work event at 17 carries its own comment, and 18, for
     * the ticket response, closes this group's events.
     */
    public static final int WeWorkAuth_kEventWeWorkLinkSDKLoginFinish = 15;

    public static final int WeWorkAuth_kEventWeWorkLinkSDKUnInit = 16;

    public static final int WeWorkAuth_kEventWeWorkLinkSDKStartWork = 17;//SDK正常work状态


    public static final int WeWorkAuth_kEventAuthTicketResponse = 18;

    /**
     * This list opens with the highest value, 18, and does not follow numeric order. As with every
     * IntDef, lint only asks whether a value matches one of the named constants, so a variable
     * with this annotation may hold exactly the events listed here and no other int.
     */
    @IntDef({WeWorkAuth_kEventAuthTicketResponse
            , WeWorkAuth_kEventPrivateWeworkUserConvert, WeWorkAuth_kEventPrivateWeWorQueryOpenUserIdFinish, WeWorkAuth_kEventWeworkAuthCodeResponse
            , WeWorkAuth_kEventWeWorkPstnUserConvert, WeWorkAuth_kEventWeWorkPstnCallFinish, WeWorkAuth_kEventWeworkLinkSDKCodeUpdate, WeWorkAuth_kEventWeWorkLinkSDKPreload
            , WeWorkAuth_kEventWeWorkLinkSDKLoginFinish, WeWorkAuth_kEventWeWorkLinkSDKUnInit, WeWorkAuth_kEventWeWorkLinkSDKStartWork
            , WeWorkAuth_kEventUid2OpenIdResult, WeWorkAuth_kEventWeWorkGetSelectedTicketOpenIds, WeWorkAuth_kEventWeWorkSelectUserUpdate, WeWorkAuth_kEventAuthTicketResponse
            , WeWorkAuth_kEventWeworkLinkSDKCodeUpdate

    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetWeWorkAuthWeWorkAuthEvent {
    }

    /**
     * ImageLoader codes start at 1, not at 0 as WeWorkAuth's do. The four calls take 1 to 4, so 0
     * is not a valid ImageLoader call, and lint flags it wherever
     * wemeetImageLoaderImageLoaderCallFunc is required. A zero-initialised int field typed with
     * this annotation therefore holds no named call until it is assigned.
     */
    public static final int ImageLoader_kCallFuncLoad = 1;
    public static final int ImageLoader_kCallFuncCancelLoad = 2;
    public static final int ImageLoader_kCallFuncGetImagePathByUrl = 3;
    public static final int ImageLoader_kCallFuncCheckFileMD5 = 4;


    /**
     * The download events rise 1, 2, 3 from Start through Progress to Finish, so a value above
     * Start and below Finish is the progress step. MD5Finish is 4, the same number as
     * ImageLoader_kCallFuncCheckFileMD5, but the two 4s sit in different annotation types, so each
     * is checked only against its own set.
     */
    public static final int ImageLoader_kEventDownloadStart = 1;
    public static final int ImageLoader_kEventDownloadProgress = 2;
    public static final int ImageLoader_kEventDownloadFinish = 3;
    public static final int ImageLoader_kEventMD5Finish = 4;

    @IntDef({ImageLoader_kCallFuncLoad, ImageLoader_kCallFuncCancelLoad, ImageLoader_kCallFuncGetImagePathByUrl, ImageLoader_kCallFuncCheckFileMD5})
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetImageLoaderImageLoaderCallFunc {
    }

    @IntDef({ImageLoader_kEventDownloadStart, ImageLoader_kEventDownloadProgress, ImageLoader_kEventDownloadFinish, ImageLoader_kEventMD5Finish})
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetImageLoaderImageLoaderEvent {
    }


    //=============PremeetingUI==================
    public static final int PremeetingUI_kCallFuncGetCardInfo = 0;
    /**
     * PremeetingUI calls occupy 0 to 6 with no gaps, starting from GetCardInfo at 0 on the line
     * above. The next new call would take 7 and must also be appended to
     * wemeetPremeetingUIPremeetingUICallFunc, which lists all seven current codes.
     */
    public static final int PremeetingUI_kCallFuncBuildAlert = 1;
    public static final int PremeetingUI_kCallFuncGetDetailButtons = 2;
    public static final int PremeetingUI_kCallFuncGetIconAndDescribe = 3;
    public static final int PremeetingUI_kCallFuncGetWebinarEditorRouterParams = 4;

    public static final int PremeetingUI_kCallFuncGetMoreActionSheet = 5;

    public static final int PremeetingUI_kCallFuncUpdateMeetingItemByMask = 6;

    /**
     * The only PremeetingUI event is 1, so its annotation type holds a single value. 0 is a valid
     * PremeetingUI call code (GetCardInfo), but it is not a valid event, and lint reports it where
     * wemeetPremeetingUIPremeetingUIEvent is required.
     */
    public static final int PremeetingUI_kEventCloseOtherAlert = 1;

    @IntDef({PremeetingUI_kCallFuncGetCardInfo, PremeetingUI_kCallFuncBuildAlert
            , PremeetingUI_kCallFuncGetDetailButtons, PremeetingUI_kCallFuncGetIconAndDescribe
            , PremeetingUI_kCallFuncGetWebinarEditorRouterParams, PremeetingUI_kCallFuncGetMoreActionSheet
            , PremeetingUI_kCallFuncUpdateMeetingItemByMask})
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetPremeetingUIPremeetingUICallFunc {
    }

    @IntDef({PremeetingUI_kEventCloseOtherAlert})
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetPremeetingUIPremeetingUIEvent {
    }

    // calendar schedule给native的事件类型
    public static final int Premeeting_kEventScheduleComplete = 1;
    /**
     * Premeeting events start at 1, with ScheduleComplete on the line above, and their values do
     * not follow declaration order. After 39 the block jumps to 43, 44, 46, 47 and 48, then goes
     * back to 42, 41, 40 and 45. To find a free number, read every value in the block rather than
     * only the last lines; the highest event here is 48.
     */
    public static final int Premeeting_kEventCancelComplete = 2;
    public static final int Premeeting_kEventQueryItemByIdComplete = 3;
    public static final int Premeeting_kEventQueryItemByCodeComplete = 4;
    public static final int Premeeting_kEventQueryItemListByTimeComplete = 5;
    public static final int Premeeting_kEventModifyComplete = 6;
    public static final int Premeeting_kEventQueryItemListByLastModifyTimeComplete = 7;
    /**
     * 8, 9 and 10 are push notifications for scheduled, modified and invited meetings. Later
     * pushes for add, delete and update take 24, 25 and 26, so push events are split over two
     * ranges rather than one contiguous run.
     */
    public static final int Premeeting_kEventScheduleMeetingPush = 8;
    public static final int Premeeting_kEventModifyMeetingPush = 9;
    public static final int Premeeting_kEventInviteeMeetingPush = 10;
    public static final int Premeeting_kEventMeetingInfoPstnNumberUpdated = 11;
    public static final int Premeeting_kEventQueryMorePeriodItemByIdComplete = 12;
    public static final int Premeeting_kEventPrivateMeetingConfigChanged = 13;
    public static final int Premeeting_kEventQueryCastMeetingComplete = 14;
    public static final int Premeeting_kEventCastMeetingPush = 15;
    public static final int Premeeting_kEventOpenIcsFile = 16;
    public static final int Premeeting_kEventQueryMeetingShareContent = 17;
    public static final int Premeeting_kEventQueryBriefItemByCodeComplete = 18;
    public static final int Premeeting_kEventQueryItemByShortURLComplete = 19;
    public static final int Premeeting_kEventNotifyAfterScheduleDialogDelayShow = 20;
    public static final int Premeeting_kEventNotifyAfterScheduleDialogShow = 21;
    public static final int Premeeting_kEventScheduleMeetingAction = 22;
    public static final int Premeeting_kEventQueryMeetingItemError = 23;
    public static final int Premeeting_kEventAddMeetingPush = 24;
    public static final int Premeeting_kEventDeleteMeetingPush = 25;
    public static final int Premeeting_kEventUpdateMeetingPush = 26;
    public static final int Premeeting_kEventQueryEnrollInfoComplete = 27;
    public static final int Premeeting_kEventCancelEnrollComplete = 28;
    public static final int Premeeting_kEventReEnrollComplete = 29;
    public static final int Premeeting_kEventQueryInMeetingItemComplete = 30;
    public static final int Premeeting_kEventUpdateInMeetingPush = 31;
    public static final int Premeeting_kEventQueryWebinarGuestListComplete = 32;
    public static final int Premeeting_kEventHideMeetingWebinarGuideBanner = 33;
    public static final int Premeeting_kEventQueryMeetingPayConfigComplete = 34;
    public static final int Premeeting_kEventQueryMeetingMaxEnrollCountLimitComplete = 35;
    public static final int Premeeting_kEventCancelJoin = 36;
    public static final int Premeeting_kEventClosePreMeetingView = 37;
    public static final int Premeeting_kEventPeriodMeetingConfigChanged = 38;
    public static final int Premeeting_kEventQueryEnrollDistrictComplete = 39;
    public static final int Premeeting_kEventJoinPersonalMeetingRoom = 43;
    public static final int Premeeting_kEventQueryHistoryScheduleInfoComplete = 44;
    public static final int Premeeting_kEventConcurrentAlertContinueAction = 46;
    public static final int Premeeting_kEventShowCanNotScheduleAlert = 47;
    public static final int Premeeting_kEventShowPromotionCardTips = 48;
    public static final int Premeeting_kEventUpdateWeworkOpenIds = 42;
    public static final int Premeeting_kEventQueryMeetingEnrollQuestionComplete = 41;
    public static final int Premeeting_kEventQueryMsMeetingIDComplete = 40;
    public static final int Premeeting_kEventQueryItemByShortURLParseMeetingInfoUrlComplete = 45;
    public static final int Premeeting_kGetIsPrivateMeetingEnable = 26;
    public static final int Premeeting_kGetMeetingPasswordConfig = 25;

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // calendar schedule 给native的call func type
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final int Premeeting_kCallFuncSchedule = 1;
    /**
     * Premeeting call codes run 1 to 97 but skip 13, 20, 25 and 26, so the block declares 93
     * constants, not 97. The skipped numbers have no name in this class. A value chosen for a new
     * code must also be understood by the module that receives it, since only the number crosses
     * the model.
     */
    public static final int Premeeting_kCallFuncCancel = 2;
    public static final int Premeeting_kCallFuncQueryItemById = 3;
    public static final int Premeeting_kCallFuncQueryItemByCode = 4;
    public static final int Premeeting_kCallFuncQueryItemListByTime = 5;
    public static final int Premeeting_kCallFuncModify = 6;
    public static final int Premeeting_kCallFuncCancelQueryItemByCode = 7;
    public static final int Premeeting_kCallFuncGetItemList = 8;
    public static final int Premeeting_kCallFuncClearItemList = 9;
    public static final int Premeeting_kCallFuncGetItemById = 10;
    public static final int Premeeting_kCallFuncIsQueryingMeetingItemByCode = 11;
    public static final int Premeeting_kCallFuncQueryMorePeriodItemById = 12;
    public static final int Premeeting_kCallFuncGetRecurringUntilCondition = 14;
    /**
     * From 15 to 24, with 20 unnamed, the codes cover share output: share content, the ICS file
     * path, mail, calendar and SMS params, PSTN text and JSON, general content and recurring
     * calendar params. Codes 30 and 31 extend the same family with typed and cached share content.
     */
    public static final int Premeeting_kCallFuncGetShareContent = 15;
    public static final int Premeeting_kCallFuncGetICSFilePath = 16;
    public static final int Premeeting_kCallFuncGetMailParams = 17;
    public static final int Premeeting_kCallFuncGetCalendarParams = 18;
    public static final int Premeeting_kCallFuncGetSMSParams = 19;
    public static final int Premeeting_kCallFuncGetPstnContent = 21;
    public static final int Premeeting_kCallFuncGetPstnJson = 22;
    public static final int Premeeting_kCallFuncGetGeneralContent = 23;
    public static final int Premeeting_kCallFuncGetRecurringCalendarParams = 24;
    public static final int Premeeting_kCallFuncQueryCastMeeting = 27;
    public static final int Premeeting_kCallFuncGetMemberListText = 28;
    public static final int Premeeting_kCallFuncSaveIcsEvent = 29;
    public static final int Premeeting_kCallFuncGetShareContentByType = 30;
    public static final int Premeeting_kCallFuncGetCacheShareContent = 31;
    public static final int Premeeting_kCallFuncGetMeetingLiveParams = 32;
    public static final int Premeeting_kCallFuncUpdateMeetingLiveParams = 33;
    public static final int Premeeting_kCallFuncGetAutoRecordConfig = 34;
    public static final int Premeeting_kCallFuncQueryItemByCodeAndToken = 35;
    public static final int Premeeting_kCallFuncQueryItemByShortURL = 36;
    public static final int Premeeting_kCallFuncRecognitionClipBoardContent = 37;
    /**
     * 38, 39 and 40 form a save, get and discard trio for pre-meeting info on consecutive numbers.
     * The pending join info trio at 78 to 80 does not keep declaration order in its numbers, so
     * each member should be referenced by name.
     */
    public static final int Premeeting_kCallFuncInvokeCallSavePreMeetingInfo = 38;
    public static final int Premeeting_kCallFuncInvokeCallGetPreMeetingInfo = 39;
    public static final int Premeeting_kCallFuncInvokeCallDiscardPreMeetingInfo = 40;
    public static final int Premeeting_kCallFuncQueryBriefItemByCode = 41;
    public static final int Premeeting_kCallFuncGetMeetingTimezoneDetail = 42;
    public static final int Premeeting_kCallFuncNotifyAfterScheduleDialogDelayShow = 43;
    public static final int Premeeting_kCallFuncNotifyAfterScheduleDialogShow = 44;
    public static final int Premeeting_kCallFuncSetRoomsAccountType = 45;
    public static final int Premeeting_kCallFuncGetRoomsAccountType = 46;
    public static final int Premeeting_kCallFuncGetIsSupportQuickMeetingAbility = 47;
    public static final int Premeeting_kCallFuncFireScheduleMeetingAction = 48;
    public static final int Premeeting_kCallFuncQueryMeetingItemError = 49;
    public static final int Premeeting_kCallFuncSaveInviteeItems = 50;
    public static final int Premeeting_kCallFuncQueryInviteeItems = 51;
    public static final int Premeeting_kCallFuncGetRecurringTimesLimit = 52;
    public static final int Premeeting_kCallFuncStatisticsRsValue = 53;
    public static final int Premeeting_kCallFuncGetMeetingEnterpriseShareInfo = 54;
    public static final int Premeeting_kCallFuncQueryEnrollInfo = 55;
    public static final int Premeeting_kCallFuncCancelEnroll = 56;
    public static final int Premeeting_kCallFuncReEnroll = 57;
    public static final int Premeeting_kCallFuncSetSelectedTicket = 58;
    /**
     * These three use the shorter prefix Premeeting_kCall, without Func, but they belong to the
     * same call set as the others. They are numbered 59 to 61, between SetSelectedTicket (58) and
     * RecurringCustomEnabled (62), and are listed in wemeetPremeetingPremeetingCallFunc like every
     * other Premeeting call.
     */
    public static final int Premeeting_kCallSetOpenIdListInfo = 59;
    public static final int Premeeting_kCallGetOpenIdListInfo = 60;
    public static final int Premeeting_kCallDeleteOpenId = 61;
    public static final int Premeeting_kCallRecurringCustomEnabled = 62;
    public static final int Premeeting_kCallFuncGetPathByInstanceUrl = 63;
    public static final int Premeeting_kCallFuncQueryInMeetingItemList = 64;
    public static final int Premeeting_kCallFuncClearInMeetingInfoByMeetingId = 65;
    public static final int Premeeting_kCallFuncQueryWebinarGuestList = 66;
    public static final int Premeeting_kCallFuncHideWebinarGuideBanner = 67;
    public static final int Premeeting_kCallFuncQueryMeetingPayConfig = 68;
    public static final int Premeeting_kCallFuncQueryMeetingMaxEnrollCountLimit = 69;
    public static final int Premeeting_kCallFuncSetMeetingPayConfig = 70;
    public static final int Premeeting_kCallFuncCancelJoin = 71;
    public static final int Premeeting_kCallFuncSetCustomInviteUrl = 72;
    public static final int Premeeting_kCallFuncUpdateCustomInviteUrl = 73;
    public static final int Premeeting_kCallFuncClosePreMeetingView = 74;
    public static final int Premeeting_kCallFuncIsPeriodMeetingEnable = 75;
    public static final int Premeeting_kCallFuncQueryEnrollDistrict = 76;
    public static final int Premeeting_kCallFuncGetInMeetingPassword = 77;
    /**
     * Save is 78, but Clear takes 79 and Get takes 80, even though Get is declared first. Code
     * that switches on these must use the names. Reading the declaration order as numeric order
     * would swap Get and Clear, for example by treating 79 as Get.
     */
    public static final int Premeeting_kCallFuncSavePendingJoinMeetingInfo = 78;
    public static final int Premeeting_kCallFuncGetPendingJoinMeetingInfo = 80;
    public static final int Premeeting_kCallFuncClearPendingJoinMeetingInfo = 79;
    public static final int Premeeting_kCallFuncMakeScheduleParam = 81;
    public static final int Premeeting_kCallFuncQueryMsMeetingIDInfo = 82;
    public static final int Premeeting_kCallFuncQueryEnrollQuestionInfo = 83;
    public static final int Premeeting_kCallFuncGetGeneralTexts = 84;
    public static final int Premeeting_kCallFuncGetMeetingShareQrImage = 85;
    public static final int Premeeting_kCallFuncJoinPersonalMeetingRoom = 86;
    public static final int Premeeting_kCallFuncHandleVideoConferenceTag = 87;
    public static final int Premeeting_kCallFuncGetDefaultCalendarReminder = 88;
    public static final int Premeeting_kCallFuncQueryHistoryScheduleInfo = 89;
    public static final int Premeeting_kCallFuncGetSelectJoinTextConfig = 90;
    public static final int Premeeting_kCallFuncUpdataInternalMeetingOption = 91;
    public static final int Premeeting_kCallFuncGetIsForceInternalMeeting = 92;
    public static final int Premeeting_kCallFuncQuickMeetingInternalEnable = 93;
    /**
     * Calls and events with matching names do not share numbers here. ShowCanNotScheduleAlert is
     * call 95 and event 47, ShowPromotionCardTips is call 96 and event 48, while QueryEnrollInfo
     * is call 55 and its completion event is 27. No fixed offset maps one set onto the other, so
     * the link has to be made by name.
     */
    public static final int Premeeting_kCallFuncContinueSchedule = 94;
    /**
     * 判断Bada配置，是否允许继续预定，如果false,则弹框提示不允许预定.
     */
    public static final int Premeeting_kCallFuncShowCanNotScheduleAlert = 95;
    /**
     * 处理写日历、预定成功时卡片和提示逻辑,不需要传逻辑入参，但外层需要已完成meeting信息的更新操作
     */
    public static final int Premeeting_kCallFuncShowPromotionCardTips = 96;
    /**
     * 97 is the highest Premeeting call code, so a new one takes 98 unless one of the skipped
     * values is chosen. Either way it must be added both here and to
     * wemeetPremeetingPremeetingCallFunc, or lint flags its use at every annotated call site.
     */
    public static final int Premeeting_kCallFuncGetInviteContactTipsConfig = 97;


    @IntDef({
            Premeeting_kCallFuncSchedule, Premeeting_kCallFuncCancel, Premeeting_kCallFuncQueryItemById
            , Premeeting_kCallFuncQueryItemByCode, Premeeting_kCallFuncQueryItemListByTime, Premeeting_kCallFuncModify
            , Premeeting_kCallFuncCancelQueryItemByCode, Premeeting_kCallFuncGetItemList, Premeeting_kCallFuncClearItemList
            , Premeeting_kCallFuncGetItemById, Premeeting_kCallFuncIsQueryingMeetingItemByCode, Premeeting_kCallFuncQueryMorePeriodItemById
            , Premeeting_kCallFuncGetRecurringUntilCondition, Premeeting_kCallFuncGetShareContent, Premeeting_kCallFuncGetICSFilePath
            , Premeeting_kCallFuncGetMailParams, Premeeting_kCallFuncGetCalendarParams, Premeeting_kCallFuncGetSMSParams
            , Premeeting_kCallFuncGetPstnContent, Premeeting_kCallFuncGetPstnJson, Premeeting_kCallFuncGetGeneralContent
            , Premeeting_kCallFuncGetRecurringCalendarParams, Premeeting_kCallFuncQueryCastMeeting, Premeeting_kCallFuncGetMemberListText, Premeeting_kCallFuncSaveIcsEvent
            , Premeeting_kCallFuncGetShareContentByType, Premeeting_kCallFuncGetCacheShareContent, Premeeting_kCallFuncGetMeetingLiveParams
            , Premeeting_kCallFuncUpdateMeetingLiveParams, Premeeting_kCallFuncGetAutoRecordConfig, Premeeting_kCallFuncQueryItemByCodeAndToken
            , Premeeting_kCallFuncQueryItemByShortURL, Premeeting_kCallFuncRecognitionClipBoardContent, Premeeting_kCallFuncInvokeCallSavePreMeetingInfo
            , Premeeting_kCallFuncInvokeCallGetPreMeetingInfo, Premeeting_kCallFuncInvokeCallDiscardPreMeetingInfo
            , Premeeting_kCallFuncQueryBriefItemByCode, Premeeting_kCallFuncGetMeetingTimezoneDetail, Premeeting_kCallFuncNotifyAfterScheduleDialogDelayShow
            , Premeeting_kCallFuncNotifyAfterScheduleDialogShow, Premeeting_kCallFuncSetRoomsAccountType, Premeeting_kCallFuncGetRoomsAccountType
            , Premeeting_kCallFuncGetIsSupportQuickMeetingAbility
            , Premeeting_kCallFuncFireScheduleMeetingAction, Premeeting_kCallFuncQueryMeetingItemError, Premeeting_kCallFuncSaveInviteeItems
            , Premeeting_kCallFuncQueryInviteeItems, Premeeting_kCallFuncGetRecurringTimesLimit, Premeeting_kCallFuncStatisticsRsValue
            , Premeeting_kCallFuncGetMeetingEnterpriseShareInfo, Premeeting_kCallFuncQueryEnrollInfo, Premeeting_kCallFuncCancelEnroll
            , Premeeting_kCallFuncReEnroll, Premeeting_kCallFuncSetSelectedTicket, Premeeting_kCallSetOpenIdListInfo
            , Premeeting_kCallGetOpenIdListInfo, Premeeting_kCallDeleteOpenId, Premeeting_kCallRecurringCustomEnabled
            , Premeeting_kCallFuncGetPathByInstanceUrl, Premeeting_kCallFuncQueryInMeetingItemList
            , Premeeting_kCallFuncClearInMeetingInfoByMeetingId, Premeeting_kCallFuncQueryWebinarGuestList
            , Premeeting_kCallFuncHideWebinarGuideBanner, Premeeting_kCallFuncQueryMeetingPayConfig, Premeeting_kCallFuncQueryMeetingMaxEnrollCountLimit
            , Premeeting_kCallFuncSetMeetingPayConfig, Premeeting_kCallFuncCancelJoin, Premeeting_kCallFuncSetCustomInviteUrl
            , Premeeting_kCallFuncUpdateCustomInviteUrl, Premeeting_kCallFuncClosePreMeetingView, Premeeting_kCallFuncIsPeriodMeetingEnable
            , Premeeting_kCallFuncQueryEnrollDistrict, Premeeting_kCallFuncGetInMeetingPassword, Premeeting_kCallFuncSavePendingJoinMeetingInfo
            , Premeeting_kCallFuncGetPendingJoinMeetingInfo, Premeeting_kCallFuncClearPendingJoinMeetingInfo, Premeeting_kCallFuncMakeScheduleParam
            , Premeeting_kCallFuncQueryMsMeetingIDInfo, Premeeting_kCallFuncQueryEnrollQuestionInfo, Premeeting_kCallFuncGetGeneralTexts, Premeeting_kCallFuncGetMeetingShareQrImage
            , Premeeting_kCallFuncJoinPersonalMeetingRoom, Premeeting_kCallFuncHandleVideoConferenceTag, Premeeting_kCallFuncGetDefaultCalendarReminder
            , Premeeting_kCallFuncQueryHistoryScheduleInfo, Premeeting_kCallFuncGetSelectJoinTextConfig, Premeeting_kCallFuncUpdataInternalMeetingOption
            , Premeeting_kCallFuncGetIsForceInternalMeeting, Premeeting_kCallFuncQuickMeetingInternalEnable, Premeeting_kCallFuncContinueSchedule
            , Premeeting_kCallFuncShowCanNotScheduleAlert, Premeeting_kCallFuncShowPromotionCardTips,Premeeting_kCallFuncGetInviteContactTipsConfig
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetPremeetingPremeetingCallFunc {
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // calendar schedule 给native的event type
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    @IntDef({
            // Event values 1 to 48 all fall inside the call range 1 to 97, so the number alone
            // cannot tell a Premeeting event from a Premeeting call. Keeping the two annotation
            // types on the right variables, wemeetPremeetingPremeetingCallFunc for requests and
            // this one for notifications, is what keeps them apart in source.
            Premeeting_kEventScheduleComplete, Premeeting_kEventCancelComplete, Premeeting_kEventQueryItemByIdComplete
            , Premeeting_kEventQueryItemByCodeComplete, Premeeting_kEventQueryItemListByTimeComplete, Premeeting_kEventModifyComplete
            , Premeeting_kEventQueryItemListByLastModifyTimeComplete, Premeeting_kEventScheduleMeetingPush, Premeeting_kEventModifyMeetingPush
            , Premeeting_kEventInviteeMeetingPush, Premeeting_kEventMeetingInfoPstnNumberUpdated, Premeeting_kEventQueryMorePeriodItemByIdComplete
            , Premeeting_kEventPrivateMeetingConfigChanged, Premeeting_kEventQueryCastMeetingComplete, Premeeting_kEventCastMeetingPush
            , Premeeting_kEventOpenIcsFile, Premeeting_kEventQueryMeetingShareContent, Premeeting_kEventQueryBriefItemByCodeComplete
            , Premeeting_kEventQueryItemByShortURLComplete, Premeeting_kEventScheduleMeetingAction, Premeeting_kEventQueryMeetingItemError
            , Premeeting_kEventAddMeetingPush, Premeeting_kEventDeleteMeetingPush, Premeeting_kEventUpdateMeetingPush
            , Premeeting_kEventQueryEnrollInfoComplete, Premeeting_kEventCancelEnrollComplete, Premeeting_kEventReEnrollComplete
            , Premeeting_kEventQueryInMeetingItemComplete, Premeeting_kEventUpdateInMeetingPush, Premeeting_kEventQueryWebinarGuestListComplete
            , Premeeting_kEventHideMeetingWebinarGuideBanner, Premeeting_kEventQueryMeetingPayConfigComplete
            , Premeeting_kEventQueryMeetingMaxEnrollCountLimitComplete, Premeeting_kEventCancelJoin
            , Premeeting_kEventClosePreMeetingView, Premeeting_kEventPeriodMeetingConfigChanged, Premeeting_kEventQueryEnrollDistrictComplete
            , Premeeting_kEventQueryMsMeetingIDComplete, Premeeting_kEventQueryMeetingEnrollQuestionComplete
            , Premeeting_kEventUpdateWeworkOpenIds, Premeeting_kEventJoinPersonalMeetingRoom
            , Premeeting_kEventQueryHistoryScheduleInfoComplete, Premeeting_kEventNotifyAfterScheduleDialogDelayShow
            , Premeeting_kEventNotifyAfterScheduleDialogShow, Premeeting_kEventConcurrentAlertContinueAction
            , Premeeting_kEventShowCanNotScheduleAlert,Premeeting_kEventShowPromotionCardTips,Premeeting_kGetMeetingPasswordConfig,Premeeting_kGetIsPrivateMeetingEnable
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetPremeetingPremeetingEvent {
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // AbilityConfig call func type
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final int AbilityConfig_kCallFuncGetConfig = 1;
    /**
     * AbilityConfig calls run 1 to 11 without gaps. The six codes from 5 to 10 drop CallFunc from
     * their names and handle the mock ability list and its switch, and GetGeneralConfig follows at
     * 11. wemeetAbilityConfigAbilityConfigCallFunc lists all eleven.
     */
    public static final int AbilityConfig_kCallFuncSetConfig = 2;
    public static final int AbilityConfig_kCallFuncGetExperimentSetting = 3;
    public static final int AbilityConfig_kCallFuncCallStartup = 4;

    public static final int AbilityConfig_kGetMockAbilityList = 5;
    public static final int AbilityConfig_kAddMockAbilityList = 6;
    public static final int AbilityConfig_kDeleteMockAbilityList = 7;
    public static final int AbilityConfig_kDeleteAllMockAbilities = 8;
    public static final int AbilityConfig_kGetMockAbilitySwitch = 9;
    public static final int AbilityConfig_kSetMockAbilitySwitch = 10;
    public static final int AbilityConfig_kCallFuncGetGeneralConfig = 11;


    @IntDef({AbilityConfig_kCallFuncGetConfig, AbilityConfig_kCallFuncSetConfig, AbilityConfig_kCallFuncGetExperimentSetting
            , AbilityConfig_kCallFuncCallStartup, AbilityConfig_kGetMockAbilityList, AbilityConfig_kAddMockAbilityList, AbilityConfig_kDeleteMockAbilityList,
            AbilityConfig_kDeleteAllMockAbilities, AbilityConfig_kGetMockAbilitySwitch, AbilityConfig_kSetMockAbilitySwitch
            , AbilityConfig_kCallFuncGetGeneralConfig})
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetAbilityConfigAbilityConfigCallFunc {
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // AbilityConfig event类型
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final int AbilityConfig_kEventAbilityConfigChanged = 1;

    /**
     * The single AbilityConfig event is 1, the same int as AbilityConfig_kCallFuncGetConfig. Its
     * own one-value annotation type keeps the two apart in source, so a stray 2 is flagged as an
     * event even though it is a valid call code.
     */
    @IntDef({AbilityConfig_kEventAbilityConfigChanged})
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetAbilityConfigAbilityConfigEvent {
    }

    /**
     * LocalDeviceConfig has only the three call codes 1 to 3, with no event constants in this
     * class. Lint accepts just these three wherever
     * wemeetLocalDeviceConfigLocalDeviceConfigCallFunc applies.
     */
    public static final int LocalDeviceConfig_kCallFuncLoadConfig = 1;
    public static final int LocalDeviceConfig_kCallFuncGetConfig = 2;
    public static final int LocalDeviceConfig_kCallFuncGetPreferConfig = 3;

    @IntDef({LocalDeviceConfig_kCallFuncLoadConfig, LocalDeviceConfig_kCallFuncGetConfig, LocalDeviceConfig_kCallFuncGetPreferConfig})
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetLocalDeviceConfigLocalDeviceConfigCallFunc {
    }

    /**
     * Application call codes run 1 to 95 but skip 25, 43, 45, 46, 51 and 52, so the block holds 89
     * constants. Some numbers are out of declaration order: GetHomeVmState 35 is declared above
     * SaveHomeVmState 34, and GetPackageUpgradeInfoOnStartup 48 above GetUniversalLinks 47.
     */
    public static final int Application_kCallFuncStartup = 1;
    /**
     * The lifecycle calls take 1 to 4, but the events with related names use other numbers:
     * StartUpOk 1, ShutDownOk 3, Pause 7 and Resume 8. A call code cannot be passed on as its
     * event code, because Pause is 2 as a call and 7 as an event.
     */
    public static final int Application_kCallFuncPause = 2;
    public static final int Application_kCallFuncResume = 3;
    public static final int Application_kCallFuncShutdown = 4;
    public static final int Application_kCallFuncGetNetworkState = 5;
    public static final int Application_kCallFuncNetworkReconnect = 6;
    public static final int Application_kCallFuncGetDirInfo = 7;
    public static final int Application_kCallFuncGetNetworkInfo = 8;
    public static final int Application_kCallFuncCollectRecentlyLog = 9;
    public static final int Application_kCallFuncGetJsCallNativeWhiteDomain = 10;
    public static final int Application_kCallFuncGetLocalLanguage = 11;
    public static final int Application_kCallFuncSetParseSchemeMission = 12;
    public static final int Application_kCallFuncGetParseSchemeMission = 13;
    public static final int Application_kCallFuncGetPushMission = 14;
    public static final int Application_kCallFuncSetPushMission = 15;
    public static final int Application_kCallFuncSetFirstUseAppState = 16;
    public static final int Application_kCallFuncGetFirstUseAppState = 17;
    public static final int Application_kCallFuncSetLanguage = 18;
    public static final int Application_kCallFuncGetMeetingCodeLengthMax = 19;
    public static final int Application_kCallFuncGetMeetingSubjectLengthMax = 20;
    public static final int Application_kCallFuncGetIsInForeground = 21;
    public static final int Application_kCallFunGetNeedShowDiskAlert = 22;
    public static final int Application_kCallFunSetHasShowDiskAlert = 23;
    public static final int Application_kCallFunSetIsInMeetingScheme = 24;

    public static final int Application_kCallFuncRejoinMeetingIfNeeded = 26;
    public static final int Application_kCallFuncTpnsReportInfo = 27;
    public static final int Application_kCallFuncSyncPhoneCalling = 28;

    public static final int Application_kCallFuncSyncBackGroundScenes = 29;
    public static final int Application_kCallFuncBringWemeetAppToTop = 30;

    public static final int Application_kCallFuncSavePendingRouterParams = 31;
    public static final int Application_kCallFuncGetPendingRouterParams = 32;
    public static final int Application_kCallFuncClearPendingRouterParams = 33;

    /**
     * Save is 34 and Get is 35, the reverse of their declaration order. Only the names should be
     * used where these two are compared or switched on.
     */
    public static final int Application_kCallFuncGetHomeVmState = 35;
    public static final int Application_kCallFuncSaveHomeVmState = 34;
    public static final int Application_kCallFuncHetuReport = 36;

    /**
     * 用于上报应用、模块启动时长，其他的用于启动耗时上报
     */
    public static final int Application_kCallFuncStartAppTime = 37;
    /**
     * 用于启动阶段耗时上报
     */
    public static final int Application_kCallFuncStartCostReport = 38;
    /**
     * 用于采集代码覆盖率
     */
    public static final int Application_kCallFuncGatherCodeCoverage = 39;
    /**
     * 用于主动切换语言
     */
    public static final int Application_kCallFuncSwitchLanguage = 40;
    /**
     * 用于重启应用
     */
    public static final int Application_kCallFuncRebootApp = 41;

    public static final int Application_kCallFuncSetThreadDump = 42;

    public static final int Application_kCallFuncSetRejoinParams = 44;

    public static final int Application_kCallFuncGetPackageUpgradeInfoOnStartup = 48;

    public static final int Application_kCallFuncGetUniversalLinks = 47;

    public static final int Application_kCallFuncHandleTinkerApplyResult = 49;

    public static final int Application_kCallFuncHandleTinkerRollbackResult = 50;

    /**
     * After HandleTinkerRollbackResult at 50, the codes resume at 53, so 51 and 52 have no
     * Application call name. Values 53 to 95 then follow without gaps.
     */
    public static final int Application_kCallFuncCancelCollectRecentlyLog = 53;
    public static final int Application_kCallFuncHandleTinkerTipsResult = 54;
    public static final int Application_kCallFuncPermissionGranted = 55;
    public static final int Application_kCallFuncGetMainViewInfo = 56;
    public static final int Application_kCallFuncGetIPadMultitaskingCameraAccessable = 57;
    public static final int Application_kCallFuncSetIPadMultitaskingCameraAccessable = 58;
    public static final int Application_kCallFuncSetAppStartUpRouteWay = 59;
    public static final int Application_kCallFuncGetAppStartUpRouteWay = 60;
    public static final int Application_kCallFuncBringInMeetingToTop = 61;
    public static final int Application_kCallFuncSdkCloseCompanyTips = 62;
    public static final int Application_kCallFuncUploadCustomError = 63;
    public static final int Application_kCallFuncSceneEvent = 64;
    public static final int Application_kCallFuncNotifyOverload = 65;
    public static final int Application_kCallFuncNavigatorBridge = 66;
    public static final int Application_kCallFuncSetSystemLockState = 67;
    public static final int Application_kCallFuncIsSystemLocked = 68;
    public static final int Application_kCallFuncShowToast = 69;
    public static final int Application_kCallFuncSaveDisableModules = 70;
    public static final int Application_kCallFuncCollectMeetingLog = 71;
    public static final int Application_kCallFuncWeWorkStateUpdate = 72;

    public static final int Application_kCallFuncLoadPackageUpgradeInfo = 73;


    public static final int Application_kCallFuncSetSystemSleep = 74;

    public static final int Application_kCallFuncShowWarmupMediaWnd = 75;

    public static final int Application_kCallFuncNotifyWemeetAppWillQuit = 76;

    public static final int Application_kCallFuncReceiveIncomingVoipPush = 77;
    public static final int Application_kCallFuncDeleteJoinFromNotificationView = 78;
    public static final int Application_kCallFuncSendJoinFromNotificationNotJoin = 79;
    public static final int Application_kCallFuncStartupWxWorkAndJoin = 80;
    public static final int Application_kCallFuncLanguageChange = 81;
    public static final int Application_kCallFuncKillProcess = 82;
    public static final int Application_kCallFuncLifecycleStopChange = 83;
    public static final int Application_kCallFuncIsLifecycleStop = 84;

    public static final int Application_kCallFuncNotifyLogoutAlert = 85;
    public static final int Application_kCallFuncHomeViewSwitched = 86;
    public static final int Application_kCallFuncCheckQuit = 87;
    /**
     * These two use the prefix Application_kCall without Func, as a set/get pair on 88 and 89.
     * They are still ordinary members of wemeetApplicationApplicationCallFunc.
     */
    public static final int Application_kCallSetWorkspaceScreenSize = 88;
    public static final int Application_kCallGetWorkspaceScreenSize = 89;
    public static final int Application_kCallFuncSetIsShowHomeNoticeContainer = 90;
    public static final int Application_kCallFuncGetIsShowHomeNoticeContainer = 91;

    public static final int Application_kCallFuncAutomationTestingEnable = 92;

    public static final int Application_kCallFuncImageList = 93;
    public static final int Application_kCallFuncCheckAppUpgradeOnShutdown = 94;
    /**
     * 95 is the highest Application call code, so the next free number is 96 unless a skipped
     * value is used.
     */
    public static final int Application_kCallFuncSetBuglyUserData = 95;


    /**
     * Every one of the 89 Application call constants above appears in this set, so lint accepts
     * any of them where the annotation applies. A new code has to be appended here as well as
     * declared.
     */
    @IntDef({Application_kCallFuncStartup, Application_kCallFuncPause, Application_kCallFuncResume, Application_kCallFuncShutdown
            , Application_kCallFuncGetNetworkState, Application_kCallFuncNetworkReconnect, Application_kCallFuncGetDirInfo
            , Application_kCallFuncGetNetworkInfo, Application_kCallFuncCollectRecentlyLog, Application_kCallFuncGetJsCallNativeWhiteDomain
            , Application_kCallFuncGetLocalLanguage, Application_kCallFuncSetParseSchemeMission, Application_kCallFuncGetParseSchemeMission
            , Application_kCallFuncGetPushMission, Application_kCallFuncSetPushMission, Application_kCallFuncSetFirstUseAppState
            , Application_kCallFuncGetFirstUseAppState, Application_kCallFuncSetLanguage, Application_kCallFuncGetMeetingCodeLengthMax
            , Application_kCallFuncGetMeetingSubjectLengthMax, Application_kCallFuncGetIsInForeground, Application_kCallFunGetNeedShowDiskAlert
            , Application_kCallFunSetHasShowDiskAlert, Application_kCallFunSetIsInMeetingScheme, Application_kCallFuncRejoinMeetingIfNeeded
            , Application_kCallFuncTpnsReportInfo, Application_kCallFuncSyncPhoneCalling, Application_kCallFuncSyncBackGroundScenes
            , Application_kCallFuncBringWemeetAppToTop, Application_kCallFuncSavePendingRouterParams, Application_kCallFuncGetPendingRouterParams
            , Application_kCallFuncClearPendingRouterParams, Application_kCallFuncSaveHomeVmState, Application_kCallFuncGetHomeVmState
            , Application_kCallFuncHetuReport, Application_kCallFuncStartAppTime, Application_kCallFuncStartCostReport
            , Application_kCallFuncGatherCodeCoverage, Application_kCallFuncSwitchLanguage, Application_kCallFuncRebootApp
            , Application_kCallFuncSetThreadDump, Application_kCallFuncSetRejoinParams, Application_kCallFuncGetUniversalLinks
            , Application_kCallFuncGetPackageUpgradeInfoOnStartup, Application_kCallFuncHandleTinkerApplyResult
            , Application_kCallFuncHandleTinkerRollbackResult, Application_kCallFuncCancelCollectRecentlyLog
            , Application_kCallFuncHandleTinkerTipsResult, Application_kCallFuncPermissionGranted, Application_kCallFuncGetMainViewInfo
            , Application_kCallFuncGetIPadMultitaskingCameraAccessable, Application_kCallFuncSetIPadMultitaskingCameraAccessable
            , Application_kCallFuncSetAppStartUpRouteWay, Application_kCallFuncGetAppStartUpRouteWay, Application_kCallFuncBringInMeetingToTop
            , Application_kCallFuncSdkCloseCompanyTips, Application_kCallFuncUploadCustomError, Application_kCallFuncSceneEvent
            , Application_kCallFuncNotifyOverload, Application_kCallFuncNavigatorBridge, Application_kCallFuncSetSystemLockState
            , Application_kCallFuncIsSystemLocked, Application_kCallFuncShowToast, Application_kCallFuncSaveDisableModules
            , Application_kCallFuncCollectMeetingLog, Application_kCallFuncWeWorkStateUpdate, Application_kCallFuncLoadPackageUpgradeInfo
            , Application_kCallFuncSetSystemSleep, Application_kCallFuncShowWarmupMediaWnd, Application_kCallFuncNotifyWemeetAppWillQuit
            , Application_kCallFuncReceiveIncomingVoipPush, Application_kCallFuncDeleteJoinFromNotificationView, Application_kCallFuncSendJoinFromNotificationNotJoin
            , Application_kCallFuncStartupWxWorkAndJoin, Application_kCallFuncLanguageChange, Application_kCallFuncKillProcess
            , Application_kCallFuncLifecycleStopChange, Application_kCallFuncIsLifecycleStop, Application_kCallFuncNotifyLogoutAlert
            , Application_kCallFuncHomeViewSwitched, Application_kCallFuncCheckQuit, Application_kCallSetWorkspaceScreenSize, Application_kCallGetWorkspaceScreenSize
            , Application_kCallFuncSetIsShowHomeNoticeContainer, Application_kCallFuncGetIsShowHomeNoticeContainer, Application_kCallFuncAutomationTestingEnable, Application_kCallFuncImageList,
            Application_kCallFuncCheckAppUpgradeOnShutdown, Application_kCallFuncSetBuglyUserData
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetApplicationApplicationCallFunc {
    }

    /**
     * 启动成功
     */
    public static final int Application_kApplicationEventStartUpOk = 1;
    /**
     * 退出成功
     */
    public static final int Application_kApplicationEventShutDownOk = 3;
    /**
     * 退出失败
     */
    public static final int Application_kApplicationEventShutDownErr = 4;
    /**
     * 启动时更新结果
     */
    public static final int Application_kApplicationEventStartUpUpdate = 6;
    /**
     * 应用暂停事件
     */
    public static final int Application_kApplicationEventPause = 7;
    /**
     * 应用恢复事件
     */
    public static final int Application_kApplicationEventResume = 8;
    /**
     * 连接状态变化事件
     */
    public static final int Application_kApplicationEventConnectionChange = 9;
    /**
     * 解析Scheme
     */
    public static final int Application_kApplicationEventParseScheme = 10;
    /**
     * 会议号码改变
     */
    public static final int Application_kApplicationEventMeetingCodeLengthChanged = 11;
    /**
     * 执行root检测
     */
    public static final int Application_kApplicationEventExecRootCheck = 12;
    /**
     * 重连成功事件
     */
    public static final int Application_kApplicationEventReconnectComplete = 5;
    /**
     * 重连接会议事件
     */
    public static final int Application_kApplicationEventRejoinMeeting = 13;
    /**
     * QAPM开关改变
     */
    public static final int Application_kApplicationEventQAPMSwitchChanged = 14;
    /**
     * 会议主题长度改变
     */
    public static final int Application_kApplicationEventMeetingSubjectLengthChanged = 15;
    /**
     * 上传日志成功
     */
    public static final int Application_kApplicationEventLogUploadComplete = 16;

    /**
     * 日志上传进度
     */
    public static final int Application_kApplicationEventLogUploadProgress = 32;

    /**
     * 消息中心CGI拉取开关改变
     */
    public static final int Application_kApplicationEventMessageCenterCgiPullSwitchChanged = 17;
    /**
     * 触发更新 - 这是一个快变会议开关的配置项
     */
    public static final int Application_kApplicationEventMeetingTrafficSwitchChanged = 18;
    /**
     * 应用资源被破坏
     */
    public static final int Application_kApplicationResourceBroken = 19;
    /// -----------------app框架需要依赖业务通知事件-------------------------
    /**
     * 框架要求跳转回入会页
     */
    public static final int Application_kApplicationEventBringWemeetAppToTop = 20;
    /**
     * 框架要求通知路由
     */
    public static final int Application_kApplicationEventNotifyRouter = 21;
    /**
     * 堆栈上传
     */
    public static final int Application_kApplicationEventStackUpload = 22;

    /**
     * 代码覆盖率
     */
    public static final int Application_kApplicationEventCodeCoverage = 23;

    /**
     * 实时改变更新配置
     */
    public static final int Application_kApplicationEventRealtimeConfigChange = 24;

    /**
     * 框架要求重启应用
     */
    public static final int Application_kApplicationEventRebootApp = 25;
    /**
     * 框架要求推送权限说明
     */
    public static final int Application_kApplicationEventApplySystemPushDialog = 26;
    /**
     * 框架要求推送信息
     */
    public static final int Application_kApplicationEventPushMessage = 27;
    /**
     * APP加载完毕
     */
    public static final int Application_kApplicationEventFinishLoading = 28;

    /**
     * 处理universal links
     */
    public static final int Application_kApplicationEventUniversalLinks = 29;
    /**
     * 处理tinker下载事件
     */
    public static final int Application_kApplicationTinkerDownloaded = 30;

    /**
     * Application events take 1 to 60, with only 2 left unnamed. Several are declared out of
     * numeric order, for example ReconnectComplete 5 after ExecRootCheck 12, LogUploadProgress 32
     * right after LogUploadComplete 16, and TinkerUpdateTips 33 after this 31. The highest is
     * SetBuglyUserData at 60.
     */
    public static final int Application_kApplicationTinkerDeleted = 31;

    public static final int Application_kApplicationTinkerUpdateTips = 33;

    /**
     * Some members of the event set, such as ResourceBroken, the Tinker entries,
     * StartTuringShieldService, PermissionGranted and GetMainViewInfo, lack "Event" in their
     * names. They are still listed in wemeetApplicationApplicationEvent and are used as events.
     */
    public static final int Application_kApplicationStartTuringShieldService = 34;

    /**
     * The event and call with the same subject differ in number: PermissionGranted is event 35 but
     * call 55, and GetMainViewInfo is event 37 but call 56.
     */
    public static final int Application_kApplicationPermissionGranted = 35;

    /**
     * 检查frontUserId，并提醒下载
     */
    public static final int Application_kApplicationEventCheckCurrentAccount = 36;

    /**
     * 获取主界面信息
     */
    public static final int Application_kApplicationGetMainViewInfo = 37;

    /**
     * 会中页面置顶
     */
    public static final int Application_kApplicationEventBringInMeetingToTop = 38;

    /**
     * 上报自定义错误
     */
    public static final int Application_kApplicationEventUploadCustomError = 39;

    /**
     * 页面导航
     */
    public static final int Application_kApplicationEventNavigate = 40;

    /**
     * 状态变更通知
     */
    public static final int Application_kApplicationEventSystemLockStateChange = 41;

    /**
     * 显示Toast
     */
    public static final int Application_kApplicationEventShowToast = 42;
    /**
     * Call and event numbers diverge again: ShowToast is call 69 and event 42, KillProcess call 82
     * and event 53, and SetBuglyUserData call 95 and event 60. Each side must be looked up in its
     * own block.
     */
    public static final int Application_kApplicationEventInitMidasSdk = 43;
    public static final int Application_kApplicationEventWeWorkStateChange = 44;

    /**
     * 通知业务启动完毕，可以进行后续启动任务
     */
    public static final int Application_kApplicationEventStartupFinish = 45;
    public static final int Application_kApplicationEventSystemSleepChange = 46;
    public static final int Application_kApplicationEventShowWarmupMediaWnd = 47;

    public static final int Application_kApplicationEventWemeetAppWillQuit = 48;

    public static final int Application_kApplicationEventReceiveIncomingVoipPush = 49;

    public static final int Application_kApplicationEventDeleteNotification = 50;

    public static final int Application_kApplicationEventStartupWxWorkAndJoin = 51;

    public static final int Application_kApplicationEventLanguageChange = 52;

    public static final int Application_kApplicationEventKillProcess = 53;

    public static final int Application_kApplicationEventLoginDeviceVerifyAlert = 54;

    public static final int Application_kApplicationEventShowLogoutAlertNotify = 55;

    public static final int Application_kApplicationEventHomeViewSwitched = 56;

    public static final int Application_kApplicationEventCheckQuit = 57;

    public static final int Application_kApplicationEventIsShowHomeNoticeContainer = 58;

    public static final int Application_kApplicationEventBusinessLaunchFinish = 59;

    public static final int Application_kApplicationEventSetBuglyUserData = 60;

    /**
     * All 59 Application event constants are listed here, so a new event needs both a declaration
     * above and an entry in this set before annotated parameters accept it.
     */
    @IntDef({
            Application_kApplicationEventStartUpOk, Application_kApplicationEventShutDownOk, Application_kApplicationEventShutDownErr
            , Application_kApplicationEventStartUpUpdate, Application_kApplicationEventPause, Application_kApplicationEventResume
            , Application_kApplicationEventConnectionChange, Application_kApplicationEventParseScheme
            , Application_kApplicationEventMeetingCodeLengthChanged, Application_kApplicationEventExecRootCheck
            , Application_kApplicationEventReconnectComplete, Application_kApplicationEventRejoinMeeting, Application_kApplicationEventQAPMSwitchChanged
            , Application_kApplicationEventMeetingSubjectLengthChanged, Application_kApplicationEventLogUploadComplete
            , Application_kApplicationEventMessageCenterCgiPullSwitchChanged, Application_kApplicationEventMeetingTrafficSwitchChanged
            , Application_kApplicationResourceBroken, Application_kApplicationEventBringWemeetAppToTop, Application_kApplicationEventNotifyRouter
            , Application_kApplicationEventStackUpload, Application_kApplicationEventCodeCoverage, Application_kApplicationEventFinishLoading
            , Application_kApplicationEventPushMessage, Application_kApplicationEventApplySystemPushDialog, Application_kApplicationEventRebootApp
            , Application_kApplicationEventRealtimeConfigChange, Application_kApplicationEventUniversalLinks
            , Application_kApplicationTinkerDownloaded, Application_kApplicationTinkerDeleted
            , Application_kApplicationEventLogUploadProgress, Application_kApplicationTinkerUpdateTips
            , Application_kApplicationStartTuringShieldService, Application_kApplicationPermissionGranted
            , Application_kApplicationEventCheckCurrentAccount, Application_kApplicationGetMainViewInfo
            , Application_kApplicationEventBringInMeetingToTop, Application_kApplicationEventUploadCustomError
            , Application_kApplicationEventNavigate, Application_kApplicationEventSystemLockStateChange
            , Application_kApplicationEventShowToast, Application_kApplicationEventInitMidasSdk
            , Application_kApplicationEventWeWorkStateChange, Application_kApplicationEventStartupFinish
            , Application_kApplicationEventSystemSleepChange, Application_kApplicationEventShowWarmupMediaWnd
            , Application_kApplicationEventWemeetAppWillQuit, Application_kApplicationEventReceiveIncomingVoipPush
            , Application_kApplicationEventDeleteNotification, Application_kApplicationEventStartupWxWorkAndJoin
            , Application_kApplicationEventLanguageChange, Application_kApplicationEventKillProcess
            , Application_kApplicationEventLoginDeviceVerifyAlert, Application_kApplicationEventShowLogoutAlertNotify
            , Application_kApplicationEventHomeViewSwitched, Application_kApplicationEventCheckQuit
            , Application_kApplicationEventIsShowHomeNoticeContainer, Application_kApplicationEventBusinessLaunchFinish
            , Application_kApplicationEventSetBuglyUserData
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetApplicationApplicationEvent {
    }

    /**
     * The priorities are 1, 2 and 3, with Default in the middle at 2, so values below Default are
     * First and above it Third. They form their own annotation type, separate from the event codes
     * that also start at 1.
     */
    public static final int Application_kApplicationEventFirstPriority = 1;
    public static final int Application_kApplicationEventDefaultPriority = 2;
    public static final int Application_kApplicationEventThirdPriority = 3;

    @IntDef({Application_kApplicationEventFirstPriority, Application_kApplicationEventDefaultPriority
            , Application_kApplicationEventThirdPriority
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetApplicationApplicationEventPriority {
    }

    ///////////////////////////////////////////////////////////////////////////
    // Room - 会控事件通知相关
    ///////////////////////////////////////////////////////////////////////////
    public static final int Room_kEventNone = 0;
    /**
     * 加入会议
     */
    public static final int Room_kEventJoinComplete = 1;
    /**
     * 离开
     */
    public static final int Room_kEventLeaveComplete = 2;
    /**
     * 解散
     */
    public static final int Room_kEventDissolveComplete = 3;
    /**
     * 踢人
     */
    public static final int Room_kEventRemoveComplete = 4;
    /**
     * guest 加入会议
     */
    public static final int Room_kEventGuestJoinCheckComplete = 5;
    /**
     * 房间信息提示信息
     * 通常是nmc协议触发，属性有：kLinkClose 关闭连接  kInMeetingEnd 会议信息结束
     */
    public static final int Room_kEventTips = 6;
    /**
     * 房间连接超时（重连失败
     */
    public static final int Room_kEventRoomTimeout = 7;

    /**
     * 网络不稳定提示
     */
    public static final int Room_kEventNetworkBad = 8;

    /**
     * 切换到语音模式
     */
    public static final int Room_kEventSwitchToAudioMode = 9;

    /**
     * iM groupId 变化通知
     */
    public static final int Room_kEventIMGroupIDChanged = 10;
    /**
     * iM attendee groupId 变化通知
     */
    public static final int Room_kEventIMAttendeeGroupIDChanged = 11;
    /**
     * 房间信息更新需要主动刷新UI(成员角色改变主讲人/主持人等
     */
    public static final int Room_kEventRoomInfoUpdate = 12;
    /**
     * 加入等候室成功
     */
    public static final int Room_kEventWaitingRoomJoined = 13;
    /**
     * 自己被移动到等候室
     */
    public static final int Room_kEventSelfMoveToWaitingRoom = 14;
    /**
     * 主动或被动离开等候室/主动离开会议 从会议中断网重连后从等候室移动到会议室, 包括恢复一场会议中的断网重连
     */
    public static final int Room_kEventSelfMoveToMeetingRoom = 15;
    /**
     * 在等候室加入会议后输入密码过程密码校验失败
     */
    public static final int Room_kEventInWaitingRoomPasswordError = 16;
    /**
     * 移动会议成功，需要切换Router为InMeetingPage
     */
    public static final int Room_kEventRoomRouterToInMeeting = 17;
    /**
     * rtc进入房间重连结束
     */
    public static final int Room_kEventReJoinComplete = 18;
    /**
     * mediaSdk 内部断开，会议内提示
     */
    public static final int Room_kEventMediaRoomDisconnect = 19;
    /**
     * mediaSdk 内部kickout，会议内提示
     */
    public static final int Room_kEventMediaRoomKickout = 21;
    /**
     * 通知等候室IM的GroupID
     */
    public static final int Room_kEventIMWaitingGroupID = 20;
    /**
     * 结束会议完成
     */
    public static final int Room_kEventDismissComplete = 23;
    /**
     * 会议房间状态改变，需要切换UI Router页面
     */
    public static final int Room_kEventRoomModeChanged = 24;

    /**
     * 彻底离开R房间
     */
    public static final int Room_kEventMeetingRoomEnd = 25;
    /**
     * 开始重新进入等候室/会议室
     */
    public static final int Room_kEventPostLeaveComplete = 26;
    /**
     * 进入加入R房间流程
     */
    public static final int Room_kEventJoinRedirect = 27;
    /**
     * 预加入会议
     */
    public static final int Room_kEventPreJoin = 29;
    /**
     * 重新加入breakout rooms会议
     */
    public static final int Room_kEventRejoinBreakoutRoom = 28;

    /**
     * Room event values run from Room_kEventNone at 0 up to 49, with only 22 unnamed. Several are
     * declared out of order, for example MediaRoomKickout 21 above IMWaitingGroupID 20, and
     * PreJoin 29 above RejoinBreakoutRoom 28. This event, 30, shares its name with the call
     * Room_kCallFuncChangePerformanceAssistantState, which is 59.
     */
    public static final int Room_kEventChangePerformanceAssistantState = 30;

    /**
     * 重复入会选择
     */
    public static final int Room_kEventDuplicateJoinChoose = 31;
    /**
     * 准备加入会议
     */
    public static final int Room_kEventJoinMeetingNotify = 33;


    /**
     * The cancel notice is 34, right after JoinMeetingNotify at 33. There is no Room event 22, so
     * counting lines from 0 does not give the value.
     */
    public static final int Room_kEventJoinMeetingCancelNotify = 34;

    public static final int Room_kEventSelfMoveToWarmupMedia = 35;

    //注意：枚举是interface,注意不能重复
    public static final int Room_kEventJoinMeetingRoomFromWaitingRoomError = 36;

    public static final int Room_kEventStreamLimitChanged = 37;

    public static final int Room_kEventOpenUrlAfterDismissMeeting = 38;

    public static final int Room_kEventJoinCanceled = 39;

    public static final int Room_kEventWaitingRoomMemberLimitInfoUpdate = 40;

    public static final int Room_kEventIMWindowAction = 41;

    /**
     * 32 is declared here, between 41 and 42. Anyone scanning for the next free Room event number
     * must look past the last lines, because values below the highest are still declared late in
     * the block.
     */
    public static final int Room_kEventShowQuitForJoinNewMeetingAlert = 32;

    public static final int Room_kEventShowSelectJoinMode = 42;

    public static final int Room_kEventSplitWindowChange = 43;

    public static final int Room_kEventSplitClearBottom = 44;

    public static final int Room_kEventJoinMeetingCompletePriority = 45;

    public static final int Room_kEventPerLoadInmeetingWnd = 46;

    public static final int Room_kEventSummaryPageOpen = 47;

    /**
     * 48 and 49 are the highest Room events. The DisposeLeaveAlertIf event at 49 corresponds by
     * name to the call Room_kCallFuncDisposeLeaveAlertIf at 80.
     */
    public static final int Room_kEventPreLeave = 48;
    public static final int Room_kEventDisposeLeaveAlertIf = 49;


    /**
     * This set includes Room_kEventNone (0), so lint accepts 0 here, unlike ImageLoader's sets,
     * which start at 1. Every Room event declared above is listed.
     */
    @IntDef({Room_kEventJoinComplete, Room_kEventLeaveComplete, Room_kEventDissolveComplete, Room_kEventRemoveComplete
            , Room_kEventGuestJoinCheckComplete, Room_kEventTips, Room_kEventRoomTimeout, Room_kEventNetworkBad
            , Room_kEventSwitchToAudioMode, Room_kEventIMGroupIDChanged, Room_kEventIMAttendeeGroupIDChanged
            , Room_kEventRoomInfoUpdate, Room_kEventWaitingRoomJoined, Room_kEventSelfMoveToWaitingRoom
            , Room_kEventSelfMoveToMeetingRoom, Room_kEventInWaitingRoomPasswordError, Room_kEventRoomRouterToInMeeting
            , Room_kEventReJoinComplete, Room_kEventMediaRoomDisconnect, Room_kEventIMWaitingGroupID
            , Room_kEventMediaRoomKickout, Room_kEventDismissComplete, Room_kEventRoomModeChanged
            , Room_kEventMeetingRoomEnd, Room_kEventPostLeaveComplete, Room_kEventJoinRedirect, Room_kEventPreJoin
            , Room_kEventRejoinBreakoutRoom, Room_kEventChangePerformanceAssistantState, Room_kEventNone
            , Room_kEventDuplicateJoinChoose, Room_kEventJoinMeetingNotify, Room_kEventJoinMeetingCancelNotify
            , Room_kEventSelfMoveToWarmupMedia, Room_kEventJoinMeetingRoomFromWaitingRoomError
            , Room_kEventStreamLimitChanged, Room_kEventOpenUrlAfterDismissMeeting, Room_kEventJoinCanceled
            , Room_kEventWaitingRoomMemberLimitInfoUpdate, Room_kEventShowQuitForJoinNewMeetingAlert
            , Room_kEventIMWindowAction, Room_kEventShowSelectJoinMode, Room_kEventSplitWindowChange, Room_kEventSplitClearBottom
            , Room_kEventJoinMeetingCompletePriority, Room_kEventPerLoadInmeetingWnd, Room_kEventSummaryPageOpen, Room_kEventPreLeave
            , Room_kEventDisposeLeaveAlertIf
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetRoomRoomEvent {
    }

    ///////////////////////////////////////////////////////////////////////////
    // Room - callfunc相关
    ///////////////////////////////////////////////////////////////////////////
    public static final int Room_kCallFuncIsInMeeting = 0;
    /**
     * Room call codes run from 0 to 80 with no gaps, 81 constants in all, and each is listed in
     * wemeetRoomRoomCallFunc. Room events use 0 to 49, so most numbers name both a Room call and a
     * Room event, and the annotation type is what separates them.
     */
    public static final int Room_kCallFuncIsMeetingViewShown = 1;
    public static final int Room_kCallFuncSetMeetingViewShown = 2;
    public static final int Room_kCallFuncGetMeetingInfo = 3;
    public static final int Room_kCallFuncUpdateMeetingItem = 4;
    public static final int Room_kCallFuncUpdateDocsNum = 5;
    public static final int Room_kCallFuncGetMeetingMainInfo = 6;
    /**
     * 获取入会参数
     */
    public static final int Room_kCallFuncGetJoinParam = 7;
    /**
     * 获取Room参数
     */
    public static final int Room_kCallFuncGetRoomParam = 8;
    /**
     * 获取WaitingRoom参数
     */
    public static final int Room_kCallFuncGetWaitingRoomParam = 9;
    /**
     * 主持人状态
     */
    public static final int Room_kCallFuncGetHostStatus = 10;
    /**
     * Room 模式
     */
    public static final int Room_kCallFuncGetRoomMode = 11;
    /**
     * 加入会议
     */
    public static final int Room_kCallFuncJoin = 12;
    /**
     * 离开会议
     */
    public static final int Room_kCallFuncLeave = 13;
    /**
     * 解散会议
     */
    public static final int Room_kCallFuncDissolve = 14;

    /**
     * P2P 解散会议
     */
    public static final int Room_kCallP2PFuncDissolve = 15;
    /**
     * 踢人
     */
    public static final int Room_kCallFuncRemove = 16;
    /**
     * 动态提示是否开启(根据这个决定是否动态到提示泡泡
     */
    public static final int Room_kCallFuncEnableTips = 17;

    public static final int Room_kCallFuncGuestJoinCheck = 18;
    public static final int Room_kCallFuncUpdateMeetingSubject = 19;
    public static final int Room_kCallFuncUpdateDocsUploadPermission = 20;
    /**
     * ReJoin is call 21, while the matching completion is Room_kEventReJoinComplete at 18. Room
     * calls and events keep separate numbering even when their names match.
     */
    public static final int Room_kCallFuncReJoin = 21;
    public static final int Room_kCallFuncSetJoinParam = 22;
    public static final int Room_kCallFuncIsMediaRoomJoined = 23;
    // 取消加入会议(等候室)
    public static final int Room_kCallFuncCancelJoin = 24;
    public static final int Room_kCallFuncSwitchToAudioMode = 25;
    public static final int Room_kCallFuncGetAudioMode = 26;
    public static final int Room_kCallFuncGetNetworkQuality = 27;
    public static final int Room_kCallFuncStopAVDevice = 28;
    public static final int Room_kCallFuncGetMeetingId = 29;
    public static final int Room_kCallFuncGetContentType = 30;
    public static final int Room_kCallFuncGetMeetingReportInfo = 31;
    /**
     * Room - 预入会逻辑下保存入会信息
     */
    public static final int Room_kCallFuncSavePendingMeetingInfo = 32;
    /**
     * Room - 预入会逻辑下获取待保存入会信息
     */
    public static final int Room_kCallFuncGetPendingMeetingInfo = 33;
    /**
     * Room - 预入会逻辑下丢掉待入会信息
     */
    public static final int Room_kCallFuncDiscardPendingMeetingInfo = 34;
    /**
     * Room - 获取自定义昵称
     */
    public static final int Room_kCallFuncGetCustomNickname = 35;
    /**
     * Room - 获取个人主页设置昵称
     */
    public static final int Room_kCallFuncProfileNickname = 36;
    /**
     * Room - 获取媒体服务器IP
     */
    public static final int Room_kCallFuncGetMediaServerIp = 37;
    /**
     * Room - 获取是否走DC
     */
    public static final int Room_kCallFuncGetMediaAccessType = 38;
    /**
     * Room - 获取会议类型
     */
    public static final int Room_kCallFuncGetMeetingType = 39;
    /**
     * Room - 更新会议类型
     */
    public static final int Room_kCallFuncSetMeetingType = 40;
    /**
     * Room - 当前是否处于b3引导投屏状态
     */
    public static final int Room_kCallFuncGetInRoomsCastMode = 41;

    /**
     * Get and set pairs here take consecutive numbers: InRoomsCastMode at 41 and 42,
     * QuickJoiningRoom at 44 and 45, and JoinMeetingBegin at 48 and 49. RejoinBreakoutRoom (46)
     * and GetMeetingInfoInCache (47) sit between the second and third pairs.
     */
    public static final int Room_kCallFuncSetInRoomsCastMode = 42;

    public static final int Room_kCallFuncGetIsJoiningRoom = 43;

    public static final int Room_kCallFuncGetIsQuickJoiningRoom = 44;

    public static final int Room_kCallFuncSetQuickJoiningRoom = 45;

    public static final int Room_kCallFuncRejoinBreakoutRoom = 46;

    public static final int Room_kCallFuncGetMeetingInfoInCache = 47;
    public static final int Room_kCallFuncSetJoinMeetingBegin = 48;

    public static final int Room_kCallFuncGetIsJoinMeetingBegin = 49;

    public static final int Room_kCallFuncDismissMeeting = 50;
    /**
     * Room - 获取toolbar action sheet 参数
     */
    public static final int Room_kCallFuncGetToolbarActionSheetConfigs = 51;
    public static final int Room_kCallFuncGetMeetingSwitchAbility = 52;
    public static final int Room_kCallFuncGetMeetingSetting = 53;
    public static final int Room_kCallFuncGetMeetingSwitchAbilityArray = 54;


    public static final int Room_kCallFuncIsInternalMeeting = 55;
    public static final int Room_kCallFuncGetBreakoutRoomInfo = 56;
    public static final int Room_kCallFuncMakeQuickJoinMediaParams = 57;
    public static final int Room_kCallFuncCanRetryJoining = 58;
    public static final int Room_kCallFuncChangePerformanceAssistantState = 59;
    public static final int Room_kCallFuncGetCustomerData = 60;
    public static final int Room_kCallFuncSetDuplicateJoinChoice = 61;
    public static final int Room_kCallFuncCheckMeetingStateAndJoinNewMeeting = 62;
    public static final int Room_kCallFuncQuitAndJoinNewMeetingAlertConfirm = 63;
    public static final int Room_kCallFuncResetRejoinParams = 64;
    public static final int Room_kCallFuncShouldUseDefaultMicCameraSettings = 65;
    public static final int Room_kCallFuncGetMeetingScene = 66;
    public static final int Room_kCallFuncOpenUrlAfterDismissMeeting = 67;
    public static final int Room_kCallFuncSetInMeetingWnd = 68;
    /**
     * GetMeetingCreatorInfo is 70 and is declared before GetInMeetingWnd, which is 69. Its name
     * starts Room_kCallFun without the final c, but it is a regular member of the call set.
     */
    public static final int Room_kCallFunGetMeetingCreatorInfo = 70;
    public static final int Room_kCallFuncGetInMeetingWnd = 69;
    public static final int Room_kCallFuncGetIsJoinInApp = 71;
    public static final int Room_kCallFuncResetAnalyticsMeetingId = 72;
    public static final int Room_kCallFuncQueryIMWindowAction = 73;
    public static final int Room_kCallFuncSelectJoinModeComplete = 74;

    public static final int Room_kCallFuncSplitInMeetingWindow = 75;

    public static final int Room_kCallFuncSplitClearBottom = 76;

    public static final int Room_kCallFuncShowSummaryPage = 77;

    public static final int Room_kCallFuncPerLoadInmeetingWnd = 78;
    public static final int Room_kCallFuncGetSummaryPageOpenState = 79;


    /**
     * 80 is the highest Room call code, so a new one takes 81 and must also be appended to
     * wemeetRoomRoomCallFunc.
     */
    public static final int Room_kCallFuncDisposeLeaveAlertIf = 80;

    @IntDef({Room_kCallFuncIsInMeeting, Room_kCallFuncIsMeetingViewShown, Room_kCallFuncSetMeetingViewShown
            , Room_kCallFuncGetMeetingInfo, Room_kCallFuncUpdateMeetingItem, Room_kCallFuncUpdateDocsNum
            , Room_kCallFuncGetMeetingMainInfo, Room_kCallFuncGetJoinParam, Room_kCallFuncGetRoomParam, Room_kCallFuncGetWaitingRoomParam
            , Room_kCallFuncGetHostStatus, Room_kCallFuncGetRoomMode, Room_kCallFuncJoin, Room_kCallFuncLeave
            , Room_kCallFuncDissolve, Room_kCallP2PFuncDissolve, Room_kCallFuncRemove, Room_kCallFuncEnableTips
            , Room_kCallFuncGuestJoinCheck, Room_kCallFuncUpdateMeetingSubject, Room_kCallFuncUpdateDocsUploadPermission
            , Room_kCallFuncReJoin, Room_kCallFuncSetJoinParam, Room_kCallFuncIsMediaRoomJoined
            , Room_kCallFuncCancelJoin, Room_kCallFuncSwitchToAudioMode, Room_kCallFuncGetAudioMode
            , Room_kCallFuncGetNetworkQuality, Room_kCallFuncStopAVDevice, Room_kCallFuncGetMeetingId
            , Room_kCallFuncGetContentType, Room_kCallFuncGetMeetingReportInfo, Room_kCallFuncSavePendingMeetingInfo
            , Room_kCallFuncGetPendingMeetingInfo, Room_kCallFuncDiscardPendingMeetingInfo, Room_kCallFuncGetCustomNickname
            , Room_kCallFuncProfileNickname, Room_kCallFuncGetMediaServerIp, Room_kCallFuncGetMediaAccessType
            , Room_kCallFuncGetMeetingType, Room_kCallFuncSetMeetingType, Room_kCallFuncGetInRoomsCastMode
            , Room_kCallFuncSetInRoomsCastMode, Room_kCallFuncGetIsJoiningRoom, Room_kCallFuncRejoinBreakoutRoom
            , Room_kCallFuncGetIsQuickJoiningRoom, Room_kCallFuncSetQuickJoiningRoom, Room_kCallFuncGetMeetingInfoInCache
            , Room_kCallFuncSetJoinMeetingBegin, Room_kCallFuncGetIsJoinMeetingBegin, Room_kCallFuncDismissMeeting
            , Room_kCallFuncGetToolbarActionSheetConfigs, Room_kCallFuncGetMeetingSwitchAbility
            , Room_kCallFuncGetMeetingSetting, Room_kCallFuncGetMeetingSwitchAbilityArray, Room_kCallFuncIsInternalMeeting
            , Room_kCallFuncGetBreakoutRoomInfo, Room_kCallFuncMakeQuickJoinMediaParams, Room_kCallFuncCanRetryJoining
            , Room_kCallFuncChangePerformanceAssistantState, Room_kCallFuncGetCustomerData, Room_kCallFuncSetDuplicateJoinChoice
            , Room_kCallFuncCheckMeetingStateAndJoinNewMeeting, Room_kCallFuncQuitAndJoinNewMeetingAlertConfirm
            , Room_kCallFuncResetRejoinParams, Room_kCallFuncShouldUseDefaultMicCameraSettings, Room_kCallFuncGetMeetingScene
            , Room_kCallFuncOpenUrlAfterDismissMeeting, Room_kCallFuncSetInMeetingWnd, Room_kCallFunGetMeetingCreatorInfo
            , Room_kCallFuncGetInMeetingWnd, Room_kCallFuncGetIsJoinInApp, Room_kCallFuncResetAnalyticsMeetingId
            , Room_kCallFuncQueryIMWindowAction, Room_kCallFuncSelectJoinModeComplete, Room_kCallFuncSplitInMeetingWindow
            , Room_kCallFuncSplitClearBottom, Room_kCallFuncShowSummaryPage, Room_kCallFuncPerLoadInmeetingWnd,
            Room_kCallFuncGetSummaryPageOpenState, Room_kCallFuncDisposeLeaveAlertIf
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetRoomRoomCallFunc {
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // 通话状态 - 和js原生全局结构保持一致
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final int Room_kMediaAccessTypeDC = 0;
    /**
     * Two access types, 0 and 1. An int field left at its default 0 already reads as
     * Room_kMediaAccessTypeDC, so a separate "unset" state needs a value outside this set.
     */
    public static final int Room_kMediaAccessTypeOC = 1;

    @IntDef({Room_kMediaAccessTypeDC, Room_kMediaAccessTypeOC})
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetRoomMediaAccessType {
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // 通话状态 - 和js原生全局结构保持一致
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final int Room_kRoomModeMeetingRoom = 0;
    /**
     * MeetingRoom is 0 and WaitingRoom is 1. A zero-initialised int therefore reads as MeetingRoom
     * until something assigns it.
     */
    public static final int Room_kRoomModeWaitingRoom = 1;

    @IntDef({Room_kRoomModeMeetingRoom, Room_kRoomModeWaitingRoom})
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetRoomRoomMode {
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // 通话状态 - 和js原生全局结构保持一致
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final int Room_kHostStatusNotInMeeting = 0;
    /**
     * NotInMeeting is 0 and InMeeting is 1, so the two behave like false and true. A default int
     * of 0 reads as NotInMeeting.
     */
    public static final int Room_kHostStatusInMeeting = 1;

    @IntDef({Room_kHostStatusNotInMeeting, Room_kHostStatusInMeeting})
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetRoomHostStatus {
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // 通话状态 - 和js原生全局结构保持一致
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final int Room_kAudioModeReasonNetworkBad = 1;
    /**
     * The reasons start at 1, so 0 matches neither name. Lint flags 0 where
     * wemeetRoomAudioModeReason is required, and a zero-initialised field holds no reason.
     */
    public static final int Room_kAudioModeReasonForce = 2;

    @IntDef({Room_kAudioModeReasonNetworkBad, Room_kAudioModeReasonForce})
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetRoomAudioModeReason {
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // 通话状态 - 和rtc 状态保持一致
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final int Room_kNetworkGreat = 1;
    /**
     * The quality levels run from Great at 1 up to VeryBad at 5, each step one number higher than
     * the last. A test such as quality >= Room_kNetworkBad matches exactly 4 and 5. 0 has no name
     * in this set.
     */
    public static final int Room_kNetworkGood = 2;
    public static final int Room_kNetworkNormal = 3;
    public static final int Room_kNetworkBad = 4;
    public static final int Room_kNetworkVeryBad = 5;

    @IntDef({Room_kNetworkGreat, Room_kNetworkGood, Room_kNetworkNormal, Room_kNetworkBad, Room_kNetworkVeryBad})
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetRoomRoomNetworkQuality {
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // 通话状态 - jointStage更新
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final int Room_kJoinStageNone = 0;
    /**
     * Join stages rise from None (0) through QueryMeeting (1) to Complete (6), one number per name
     * in the order they are declared. A test such as stage >= Room_kJoinStageMediaJoin matches 4,
     * 5 and 6, and a default int of 0 reads as None.
     */
    public static final int Room_kJoinStageQueryMeeting = 1;
    /**
     * 进入CallJoin流程
     */
    public static final int Room_kJoinStageCallJoin = 2;
    /**
     * 进入XmppJoin流程
     */
    public static final int Room_kJoinStageXmppJoin = 3;
    /**
     * 进入MediaJoin流程
     */
    public static final int Room_kJoinStageMediaJoin = 4;
    /**
     * 进入同步会中用户状态阶段
     */
    public static final int Room_kJoinStageSyncUserStatus = 5;
    /**
     * 进入完成阶段
     */
    public static final int Room_kJoinStageComplete = 6;

    @IntDef({Room_kJoinStageNone, Room_kJoinStageQueryMeeting, Room_kJoinStageCallJoin,
            Room_kJoinStageXmppJoin, Room_kJoinStageMediaJoin, Room_kJoinStageSyncUserStatus,
            Room_kJoinStageComplete})
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetRoomJoinStage {
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // 更多列表
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * chat
     * 聊天
     */
    public static final int Room_kChat = 103;

    /**
     * Action sheet ids occupy 101 to 120, twenty contiguous values declared out of order (103,
     * 102, 101, and so on). Starting above 100 keeps them clear of Room events (0 to 49) and Room
     * calls (0 to 80). id - 101 gives 0 for AITranslate up to 19 for Rest.
     */
    public static final int Room_kInvite = 102;

    public static final int Room_kAITranslate = 101;

    /**
     * docs
     * 文档
     */
    public static final int Room_kDocs = 104;
    /**
     * 红包
     */
    public static final int Room_kRedPacket = 105;
    /**
     * cooperation
     * 合作
     */
    public static final int Room_kCooperation = 107;
    /**
     * Vote
     * 投票
     */
    public static final int Room_kVote = 106;
    /**
     * FaceBeauty
     * 美颜
     */
    public static final int Room_kFaceBeauty = 108;
    /**
     * 虚拟背景
     */
    public static final int Room_kVirtual = 109;
    /**
     * 断开语音
     */
    public static final int Room_kDisconnectAudio = 110;
    /**
     * stopRecord
     * 停止录制
     */
    public static final int Room_kStopRecord = 111;
    /**
     * stopShare
     * 停止共享
     */
    public static final int Room_kStopShare = 112;
    /**
     * settings
     * 设置
     */
    public static final int Room_kSettings = 113;
    /**
     * UserBeauty
     * 化妆（User Beauty 美颜
     */
    public static final int Room_kUserBeauty = 114;
    /**
     * 字幕控制
     */
    public static final int Room_kCaptionControl = 115;
    /**
     * 字幕(实时语音转写
     */
    public static final int Room_kCaptionTranscription = 116;
    /**
     * 字幕(仅打开全文字幕)
     */
    public static final int Room_kCaptionWhole = 117;
    /**
     * 浮窗显示
     */
    public static final int Room_kFloatingWindowDisplay = 118;
    /**
     * 举手
     */
    public static final int Room_kHandsUp = 119;
    /**
     * 休息
     */
    public static final int Room_kRest = 120;

    /**
     * All twenty action sheet ids from 101 to 120 are listed. An id outside that range, or a Room
     * event or call code, is flagged where wemeetRoomActionSheetId applies.
     */
    @IntDef({Room_kAITranslate, Room_kInvite, Room_kChat, Room_kDocs, Room_kRedPacket, Room_kVote,
            Room_kCooperation, Room_kFaceBeauty, Room_kVirtual, Room_kDisconnectAudio, Room_kStopRecord,
            Room_kStopShare, Room_kSettings, Room_kUserBeauty, Room_kCaptionControl, Room_kCaptionTranscription,
            Room_kCaptionWhole, Room_kFloatingWindowDisplay, Room_kHandsUp, Room_kRest})
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetRoomActionSheetId {
    }

    /**
     * Outlook has a single call code, 1, and no event set. Lint accepts only that value for
     * wemeetOutlookOutlookCallFunc.
     */
    public static final int Outlook_kCallFuncGetRecurrenceMeetingInfoForOutlook = 1;

    @IntDef({Outlook_kCallFuncGetRecurrenceMeetingInfoForOutlook})
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetOutlookOutlookCallFunc {
    }

    /**
     * ExtendScreen calls run 0 to 17 without gaps, eighteen constants, and the IntDef below lists
     * all eighteen in a different order. StartShare is call 7, while the ExtendScreen event with
     * the same name is 1.
     */
    public static final int ExtendScreen_kExtendScreenCallFuncCurrentOSSupport = 0;
    public static final int ExtendScreen_kExtendScreenCallFuncGetPrimaryScreenDeviceName = 1;
    public static final int ExtendScreen_kExtendScreenCallFuncGetExtendScreenDeviceName = 2;
    public static final int ExtendScreen_kExtendScreenCallFuncSetSelectExtendScreen = 3;
    public static final int ExtendScreen_kExtendScreenCallFuncGetSelectExtendScreen = 4;
    public static final int ExtendScreen_kExtendScreenCallFuncConnectVirtualMonitor = 5;
    public static final int ExtendScreen_kExtendScreenCallFuncDisconnectVirtualMonitor = 6;
    public static final int ExtendScreen_kExtendScreenCallFuncStartShare = 7;
    public static final int ExtendScreen_kExtendScreenCallFuncGetPhysicalMonitorCounts = 8;
    public static final int ExtendScreen_kExtendScreenCallFuncInstallDriver = 9;
    public static final int ExtendScreen_kExtendScreenCallFuncTestDriver = 10;
    public static final int ExtendScreen_kExtendScreenCallFuncIsWorkIng = 11;
    public static final int ExtendScreen_kExtendScreenCallFuncGetSwitchStatus = 12;
    public static final int ExtendScreen_kExtendScreenCallFuncShareIsUsing = 13;
    public static final int ExtendScreen_kExtendScreenCallFuncFeatureSwitch = 14;
    public static final int ExtendScreen_kExtendScreenCallFuncSetVirtualMonitorInfo = 15;
    public static final int ExtendScreen_kExtendScreenCallFuncSwitchToExtendMode = 16;
    public static final int ExtendScreen_kExtendScreenCallFuncScreenShareComplete = 17;

    @IntDef({ExtendScreen_kExtendScreenCallFuncCurrentOSSupport, ExtendScreen_kExtendScreenCallFuncGetPrimaryScreenDeviceName
            , ExtendScreen_kExtendScreenCallFuncGetExtendScreenDeviceName, ExtendScreen_kExtendScreenCallFuncSetSelectExtendScreen
            , ExtendScreen_kExtendScreenCallFuncStartShare, ExtendScreen_kExtendScreenCallFuncGetPhysicalMonitorCounts,
            ExtendScreen_kExtendScreenCallFuncInstallDriver, ExtendScreen_kExtendScreenCallFuncTestDriver,
            ExtendScreen_kExtendScreenCallFuncIsWorkIng, ExtendScreen_kExtendScreenCallFuncGetSwitchStatus,
            ExtendScreen_kExtendScreenCallFuncDisconnectVirtualMonitor, ExtendScreen_kExtendScreenCallFuncGetSelectExtendScreen,
            ExtendScreen_kExtendScreenCallFuncConnectVirtualMonitor, ExtendScreen_kExtendScreenCallFuncShareIsUsing,
            ExtendScreen_kExtendScreenCallFuncFeatureSwitch, ExtendScreen_kExtendScreenCallFuncSetVirtualMonitorInfo,
            ExtendScreen_kExtendScreenCallFuncSwitchToExtendMode, ExtendScreen_kExtendScreenCallFuncScreenShareComplete
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetExtendScreenExtendScreenCallFunc {
    }

    /**
     * ExtendScreen events take 0 to 3. 0 is a valid event here, the switch status update, so a
     * zero-initialised field already names an event.
     */
    public static final int ExtendScreen_kExtendScreenEventSwitchStatusUpdate = 0;
    public static final int ExtendScreen_kExtendScreenEventStartShare = 1;
    public static final int ExtendScreen_kExtendScreenEventDriverInstallResult = 2;
    public static final int ExtendScreen_kExtendScreenEventShareClosed = 3;

    @IntDef({ExtendScreen_kExtendScreenEventSwitchStatusUpdate, ExtendScreen_kExtendScreenEventStartShare,
            ExtendScreen_kExtendScreenEventDriverInstallResult, ExtendScreen_kExtendScreenEventShareClosed})
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetExtendScreenExtendScreenEvent {
    }


    /**
     * MemberAndHost is 3, which equals Host (1) | Member (2). The IntDef leaves flag at false, so
     * lint treats the four as alternatives and flags an expression such as Host | Member. The
     * combined role has to be written with the named constant 3.
     */
    public static final int Schedule_kUserUnknown = 0;
    public static final int Schedule_kUserHost = 1;
    public static final int Schedule_kUserMember = 2;
    public static final int Schedule_kUserMemberAndHost = 3;

    @IntDef({Schedule_kUserUnknown, Schedule_kUserHost, Schedule_kUserMember, Schedule_kUserMemberAndHost})
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetScheduleInviteUserType {
    }

    /**
     * Unknown is 0, so a default int reads as Unknown. Internal is 1 and WeWork is 2.
     */
    public static final int Schedule_kImportUnknown = 0;
    public static final int Schedule_kImportInternal = 1;
    public static final int Schedule_kImportWeWork = 2;

    @IntDef({Schedule_kImportUnknown, Schedule_kImportInternal, Schedule_kImportWeWork})
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetScheduleInviteImportType {
    }

    /**
     * As with import type, 0 is Unknown. Invite is 1 and Pmi is 2.
     */
    public static final int Schedule_kPageTypeUnknown = 0;
    public static final int Schedule_kPageTypeInvite = 1;
    public static final int Schedule_kPageTypePmi = 2;

    @IntDef({Schedule_kPageTypeUnknown, Schedule_kPageTypeInvite, Schedule_kPageTypePmi})
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetScheduleInvitePageType {
    }

    /**
     * The three ScheduleMeetingMessage calls are 0 to 2. Unlike the Premeeting group, each call
     * here shares its number with the event of matching subject below: GetInviteMembersInfo is 1
     * on both sides and SetJoinMeetingTipsDispose is 2.
     */
    public static final int ScheduleMeetingMessage_kCallFuncAfterScheduleDialogIsPushInfoValid = 0;
    public static final int ScheduleMeetingMessage_kCallFuncGetInviteMembersInfo = 1;
    public static final int ScheduleMeetingMessage_kCallFuncSetJoinMeetingTipsDispose = 2;

    @IntDef({ScheduleMeetingMessage_kCallFuncAfterScheduleDialogIsPushInfoValid,
            ScheduleMeetingMessage_kCallFuncGetInviteMembersInfo,
            ScheduleMeetingMessage_kCallFuncSetJoinMeetingTipsDispose})
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetScheduleMeetingMessageScheduleMessageCallFunc {
    }

    public static final int ScheduleMeetingMessage_kEventGetInviteMembersInfo = 1;
    public static final int ScheduleMeetingMessage_kEventSetJoinMeetingTipsDispose = 2;
    /**
     * ValidatePushInfo is 0 although it is declared last, so it lines up with the call
     * AfterScheduleDialogIsPushInfoValid, also 0. Its annotation set still accepts only 0, 1 and
     * 2.
     */
    public static final int ScheduleMeetingMessage_kEventValidatePushInfo = 0;

    @IntDef({ScheduleMeetingMessage_kEventGetInviteMembersInfo, ScheduleMeetingMessage_kEventSetJoinMeetingTipsDispose,
            ScheduleMeetingMessage_kEventValidatePushInfo})
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetScheduleMeetingMessageScheduleMessageEvent {
    }


    // premeeting 会议视频mode
    public static final int Premeeting_kMeetingVideoModeNone = 0;      // 默认模式
    /**
     * None takes 0, so an unassigned int field already holds the default mode. Normal is 1 and
     * Tile is 2.
     */
    public static final int Premeeting_kMeetingVideoModeNormal = 1;    // 普通模式
    public static final int Premeeting_kMeetingVideoModeTile = 2;      // 平铺模式

    @IntDef({Premeeting_kMeetingVideoModeNone, Premeeting_kMeetingVideoModeNormal, Premeeting_kMeetingVideoModeTile})
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetPremeetingVideoModeType {
    }

    // premeeting 月份
    public static final int Premeeting_kMonthJanuary = 1;
    /**
     * Months run from 1 for January to 12 for December. java.util.Calendar numbers months from 0,
     * so a Calendar month needs +1: Calendar.MARCH (2) + 1 = 3 = Premeeting_kMonthMarch.
     * java.time.Month.getValue() already uses 1 to 12.
     */
    public static final int Premeeting_kMonthFebruary = 2;
    public static final int Premeeting_kMonthMarch = 3;
    public static final int Premeeting_kMonthApril = 4;
    public static final int Premeeting_kMonthMay = 5;
    public static final int Premeeting_kMonthJune = 6;
    public static final int Premeeting_kMonthJuly = 7;
    public static final int Premeeting_kMonthAugust = 8;
    public static final int Premeeting_kMonthSeptember = 9;
    public static final int Premeeting_kMonthOctober = 10;
    public static final int Premeeting_kMonthNovember = 11;
    public static final int Premeeting_kMonthDecember = 12;

    @IntDef({Premeeting_kMonthJanuary, Premeeting_kMonthFebruary, Premeeting_kMonthMarch,
            Premeeting_kMonthApril, Premeeting_kMonthMay, Premeeting_kMonthJune,
            Premeeting_kMonthJuly, Premeeting_kMonthAugust, Premeeting_kMonthSeptember,
            Premeeting_kMonthOctober, Premeeting_kMonthNovember, Premeeting_kMonthDecember})
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetPremeetingMonth {
    }

    // premeeting 星期
    public static final int Premeeting_kWeekdaySunday = 1;
    /**
     * Sunday = 1 through Saturday = 7 is the same numbering as java.util.Calendar.SUNDAY to
     * SATURDAY. java.time.DayOfWeek.getValue() runs from Monday = 1 to Sunday = 7, so it converts
     * with (v % 7) + 1: Monday 1 gives 2, Saturday 6 gives 7, and Sunday 7 gives 1.
     */
    public static final int Premeeting_kWeekdayMonday = 2;
    public static final int Premeeting_kWeekdayTuesday = 3;
    public static final int Premeeting_kWeekdayWednesday = 4;
    public static final int Premeeting_kWeekdayThursday = 5;
    public static final int Premeeting_kWeekdayFriday = 6;
    public static final int Premeeting_kWeekdaySaturday = 7;

    @IntDef({Premeeting_kWeekdaySunday, Premeeting_kWeekdayMonday, Premeeting_kWeekdayTuesday,
            Premeeting_kWeekdayWednesday, Premeeting_kWeekdayThursday, Premeeting_kWeekdayFriday,
            Premeeting_kWeekdaySaturday})
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetPremeetingWeekday {
    }

}
