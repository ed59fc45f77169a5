/*
 * Defines integer property ids for a group of view models, plus five plain window-action values.
 * Each id is a private per-view-model base plus a small offset. The bases are hex constants from
 * 0x75300 (480000) to 0x75814 (481300), all multiples of 100, so each view model owns a block of
 * ids; every offset used here is under 100, which keeps the blocks apart. Every field is a
 * compile-time constant, so javac copies the values into the classes that read them, and those
 * classes keep the old numbers until they are recompiled. Each group of constants is followed by
 * an empty marker annotation with SOURCE retention.
 */
package com.tencent.wemeet.sdk.appcommon.define.resource.premeeting.main;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Has no instance fields or methods; every member is a static constant or a nested annotation
 * type, so code reads it through the class name.
 */
public class RProp {

    // First property id of each view model's range.
    private static final int AnnouncementVm_kBase =                                     0x75300;
    /**
     * Bases are not declared in value order. In decimal: 480000 Announcement, 480100 Loading,
     * 480200 Main, 480300 Guide, 480400 AppAbout, 480600 HomeNavigation, 480700
     * DebugAssistantEntrance, 480800 HomePageTabContainer, 480900 HomeMeetingExtension, 481000
     * HomeBannerContainer, 481100 MainViewNickNameContainer, 481200 HomeHeaderAvatar, 481300
     * HomeWnd.
     */
    private static final int AppAboutVm_kBase =                                         0x75490;
    /**
     * 0x755bc is 480700, listed before HomeNavigationVm's lower 480600, so compare values rather
     * than positions when looking for a free block.
     */
    private static final int DebugAssistantEntranceVm_kBase =                           0x755bc;
    private static final int HomeNavigationVm_kBase =                                   0x75558;
    private static final int GuideVm_kBase =                                            0x7542c;
    private static final int MainVm_kBase =                                             0x753c8;
    /**
     * 0x75364 is 480100, one block of 100 above AnnouncementVm's 480000.
     */
    private static final int LoadingVm_kBase =                                          0x75364;
    /**
     * A new base must not fall inside another block; with offsets up to 99, a base of 480850 would
     * share ids with this 480800 block.
     */
    private static final int HomePageTabContainerVm_kBase =                             0x75620;
    private static final int HomeMeetingExtensionVm_kBase =                             0x75684;
    private static final int HomeBannerContainerVm_kBase =                              0x756e8;
    /**
     * 0x7574c is 481100.
     */
    private static final int MainViewNickNameContainerVm_kBase =                        0x7574c;
    /**
     * 0x75814 is 481300, the highest base; its ids run from 481300 to 481309.
     */
    private static final int HomeWndVm_kBase =                                          0x75814;
    /**
     * 0x757b0 is 481200, declared after the higher HomeWndVm base.
     */
    private static final int HomeHeaderAvatarVm_kBase =                                 0x757b0;

    /**
     * The only id in its block: 0x75300 + 0 = 480000, the base itself.
     */
    public static final int AnnouncementVm_kAnnouncement =                              AnnouncementVm_kBase + 0;
    /**
     * Marker with no elements and SOURCE retention, so only the compiler and source tools see it
     * and nothing reaches the class file; the same holds for every WRProp annotation below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropAnnouncementVmAnnouncementVm {}

    /**
     * Offsets 0 through 8 are contiguous, giving ids 480400 through 480408; for example,
     * AppAboutVm_kWndTitle is 480400 + 8 = 480408.
     */
    public static final int AppAboutVm_kUIData =                                        AppAboutVm_kBase + 0;
    public static final int AppAboutVm_kCopyrightLine1 =                                AppAboutVm_kBase + 1;
    public static final int AppAboutVm_kCopyrightLine2 =                                AppAboutVm_kBase + 2;
    public static final int AppAboutVm_kContact8000 =                                   AppAboutVm_kBase + 3;
    public static final int AppAboutVm_kUpdateClickCountToReport =                      AppAboutVm_kBase + 4;
    public static final int AppAboutVm_kShareAllLogs =                                  AppAboutVm_kBase + 5;
    public static final int AppAboutVm_kOpenHelpCenter =                                AppAboutVm_kBase + 6;
    public static final int AppAboutVm_kCircleLoading =                                 AppAboutVm_kBase + 7;
    public static final int AppAboutVm_kWndTitle =                                      AppAboutVm_kBase + 8;
    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropAppAboutVmAppAboutVm {}

    /**
     * Three ids, 480700 to 480702.
     */
    public static final int DebugAssistantEntranceVm_kDebugIconPath =                   DebugAssistantEntranceVm_kBase + 0;
    public static final int DebugAssistantEntranceVm_kDebugIconTips =                   DebugAssistantEntranceVm_kBase + 1;
    public static final int DebugAssistantEntranceVm_kDebugEnableATGRecorder =          DebugAssistantEntranceVm_kBase + 2;
    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropDebugAssistantEntranceVmDebugAssistantEntranceVm {}

    /**
     * Contiguous offsets 0 to 9 give 480600 to 480609, well below the next base at 480700.
     */
    public static final int HomeNavigationVm_kAuthType =                                HomeNavigationVm_kBase + 0;
    public static final int HomeNavigationVm_kAuthState =                               HomeNavigationVm_kBase + 1;
    public static final int HomeNavigationVm_kActionResult =                            HomeNavigationVm_kBase + 2;
    public static final int HomeNavigationVm_kActionError =                             HomeNavigationVm_kBase + 3;
    public static final int HomeNavigationVm_kUiData =                                  HomeNavigationVm_kBase + 4;
    public static final int HomeNavigationVm_kBooleanNeedBindWechat =                   HomeNavigationVm_kBase + 5;
    public static final int HomeNavigationVm_kRoomsState =                              HomeNavigationVm_kBase + 6;
    public static final int HomeNavigationVm_kPasswordInputState =                      HomeNavigationVm_kBase + 7;
    public static final int HomeNavigationVm_kMinimizeWindow =                          HomeNavigationVm_kBase + 8;
    public static final int HomeNavigationVm_kShowMediaNotAccessible =                  HomeNavigationVm_kBase + 9;
    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropHomeNavigationVmHomeNavigationVm {}

    /**
     * GuideVm ids skip offsets 25, 32, 41, 43 and 45, and are not declared in offset order. The
     * highest offset, 47, gives 480300 + 47 = 480347, still below AppAboutVm's 480400.
     */
    public static final int GuideVm_kState =                                            GuideVm_kBase + 0;
    public static final int GuideVm_kAuthInfo =                                         GuideVm_kBase + 1;
    public static final int GuideVm_kBtnJoin =                                          GuideVm_kBase + 2;
    public static final int GuideVm_kBtnJoinVisible =                                   GuideVm_kBase + 3;
    public static final int GuideVm_kBtnLogin =                                         GuideVm_kBase + 4;
    public static final int GuideVm_kBtnWechat =                                        GuideVm_kBase + 5;
    public static final int GuideVm_kBtnWework =                                        GuideVm_kBase + 6;
    public static final int GuideVm_kBtnGoogle =                                        GuideVm_kBase + 7;
    public static final int GuideVm_kBtnSSO =                                           GuideVm_kBase + 8;
    public static final int GuideVm_kLabelOtherLoginType =                              GuideVm_kBase + 9;
    public static final int GuideVm_kOpenScanWebView =                                  GuideVm_kBase + 10;
    public static final int GuideVm_kBtnSettings =                                      GuideVm_kBase + 11;
    public static final int GuideVm_kBtnCancelLogin =                                   GuideVm_kBase + 12;
    public static final int GuideVm_kLoginLoadingText =                                 GuideVm_kBase + 13;
    public static final int GuideVm_kGuideImagePath =                                   GuideVm_kBase + 14;
    public static final int GuideVm_kBtnSSONavigator =                                  GuideVm_kBase + 15;
    public static final int GuideVm_kWndTitle =                                         GuideVm_kBase + 16;
    public static final int GuideVm_kShowPrivateMainView =                              GuideVm_kBase + 17;
    /**
     * In declaration order the offsets run 20, 19, 18. Each value comes from its own offset, so
     * moving these lines changes nothing, but editing an offset does: kGoogleButtonVisible is
     * 480320 and kOpenUrl is 480318.
     */
    public static final int GuideVm_kGoogleButtonVisible =                              GuideVm_kBase + 20;
    public static final int GuideVm_kGoogleLoginUrl =                                   GuideVm_kBase + 19;
    public static final int GuideVm_kOpenUrl =                                          GuideVm_kBase + 18;
    public static final int GuideVm_kSSOVisible =                                       GuideVm_kBase + 21;
    public static final int GuideVm_kWeWorkLoginVisible =                               GuideVm_kBase + 22;
    public static final int GuideVm_kShowSettingTips =                                  GuideVm_kBase + 23;
    public static final int GuideVm_kShowNeedLogInToast =                               GuideVm_kBase + 24;
    /**
     * Jumps from offset 24 to 28; the skipped 26 and 27 are declared at the end of this block.
     */
    public static final int GuideVm_kSignInBtnTextVisible =                             GuideVm_kBase + 28;
    public static final int GuideVm_kPermissonProtocolTips =                            GuideVm_kBase + 29;
    public static final int GuideVm_kUpdateAgreedProtocolState =                        GuideVm_kBase + 30;
    public static final int GuideVm_kBtnPhoneNumber =                                   GuideVm_kBase + 31;
    public static final int GuideVm_kAppleWebLoginUrl =                                 GuideVm_kBase + 33;
    public static final int GuideVm_kBtnEmailLoginVisible =                             GuideVm_kBase + 34;
    public static final int GuideVm_kBtnEmailLogin =                                    GuideVm_kBase + 35;
    public static final int GuideVm_kBtnApple =                                         GuideVm_kBase + 36;
    public static final int GuideVm_kAppleLogin =                                       GuideVm_kBase + 37;
    public static final int GuideVm_kGoogleLogin =                                      GuideVm_kBase + 38;
    public static final int GuideVm_kGetWindowRect =                                    GuideVm_kBase + 39;
    public static final int GuideVm_kShowAllowPermissionAlert =                         GuideVm_kBase + 40;
    public static final int GuideVm_kRequestPermissionInterval =                        GuideVm_kBase + 42;
    public static final int GuideVm_kSetWindowMinimize =                                GuideVm_kBase + 44;
    public static final int GuideVm_kSwitchAccountBtnVisible =                          GuideVm_kBase + 46;
    public static final int GuideVm_kLocalDevicePreferLoginType =                       GuideVm_kBase + 47;
    /**
     * Offsets 26 and 27 (480326 and 480327) fall between kShowNeedLogInToast's 24 and
     * kSignInBtnTextVisible's 28 in value, though they appear last. A new GuideVm id must avoid
     * every offset already taken, including these, or two constants would be equal.
     */
    public static final int GuideVm_kContinueLoginByWeChat =                            GuideVm_kBase + 26;
    public static final int GuideVm_kContinueLoginByWeWork =                            GuideVm_kBase + 27;
    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropGuideVmGuideVm {}

    /**
     * MainVm ids start at 480200. Offsets 19, 38 and 40 have no constant, and the highest offset,
     * 50, gives 480250.
     */
    public static final int MainVm_kReconnectForDonflict =                              MainVm_kBase + 0;
    public static final int MainVm_kSchemeUrl =                                         MainVm_kBase + 1;
    public static final int MainVm_kNickName =                                          MainVm_kBase + 2;
    public static final int MainVm_kAvatar =                                            MainVm_kBase + 3;
    public static final int MainVm_kJoinComplete =                                      MainVm_kBase + 4;
    public static final int MainVm_kLeaveComplete =                                     MainVm_kBase + 5;
    public static final int MainVm_kShowOfflineBar =                                    MainVm_kBase + 6;
    public static final int MainVm_kShowRefreshView =                                   MainVm_kBase + 7;
    public static final int MainVm_kNetworkTipsSchemeUrl =                              MainVm_kBase + 8;
    public static final int MainVm_kHistoricalMeetingsSwitchState =                     MainVm_kBase + 9;
    public static final int MainVm_kGuideDiskCleanup =                                  MainVm_kBase + 10;
    public static final int MainVm_kJumpToDiskCleanup =                                 MainVm_kBase + 11;
    public static final int MainVm_kDownloadSecure =                                    MainVm_kBase + 12;
    public static final int MainVm_kShowScanQRCodeButton =                              MainVm_kBase + 13;
    public static final int MainVm_kShowSettingTips =                                   MainVm_kBase + 14;
    public static final int MainVm_kEnableGlide =                                       MainVm_kBase + 15;
    public static final int MainVm_kShowIdeaTips =                                      MainVm_kBase + 16;
    public static final int MainVm_kRebootApp =                                         MainVm_kBase + 17;
    public static final int MainVm_kTryGrantCalendarPermission =                        MainVm_kBase + 18;
    /**
     * Offset 20 follows 18 directly; nothing is declared at 19, so 480219 belongs to no MainVm
     * constant.
     */
    public static final int MainVm_kShowNoMeetingTips =                                 MainVm_kBase + 20;
    public static final int MainVm_kHeaderStyle =                                       MainVm_kBase + 21;
    public static final int MainVm_kShowSuspensionWindow =                              MainVm_kBase + 22;
    public static final int MainVm_kShowWeworkLogo =                                    MainVm_kBase + 23;
    public static final int MainVm_kTitle =                                             MainVm_kBase + 24;
    public static final int MainVm_kSetPrivacySampleRate =                              MainVm_kBase + 25;
    public static final int MainVm_kTryTriggerSyncCalendar =                            MainVm_kBase + 26;
    public static final int MainVm_kBackBtnClickResult =                                MainVm_kBase + 27;
    public static final int MainVm_kAvatarRedDotInfo =                                  MainVm_kBase + 28;
    /**
     * 480200 + 29 = 480229, whereas GuideVm_kGetWindowRect is 480339; a matching suffix never
     * means a matching id.
     */
    public static final int MainVm_kGetWindowRect =                                     MainVm_kBase + 29;
    public static final int MainVm_kMinimizeWindow =                                    MainVm_kBase + 30;
    public static final int MainVm_kDeminimizeWindow =                                  MainVm_kBase + 31;
    public static final int MainVm_kEnableStartService =                                MainVm_kBase + 32;
    public static final int MainVm_kShowMsgCenterTips =                                 MainVm_kBase + 33;
    public static final int MainVm_kRequestPermissionInterval =                         MainVm_kBase + 34;
    public static final int MainVm_kMembershipLabel =                                   MainVm_kBase + 35;
    public static final int MainVm_kCorpInfo =                                          MainVm_kBase + 36;
    public static final int MainVm_kReuseOutMeetingWindow =                             MainVm_kBase + 37;
    /**
     * Offsets 38 and 40 have no constant, so this is 480239 and kShowNoMeetingAdTips is 480241;
     * HomeHeaderAvatarVm_kShowLobbyGuideTips, by contrast, is 481200.
     */
    public static final int MainVm_kShowLobbyGuideTips =                                MainVm_kBase + 39;
    public static final int MainVm_kShowNoMeetingAdTips =                               MainVm_kBase + 41;
    public static final int MainVm_kShowSplashAd =                                      MainVm_kBase + 42;
    public static final int MainVm_kShowVipIcon =                                       MainVm_kBase + 43;
    public static final int MainVm_kNoMeetingState =                                    MainVm_kBase + 44;
    public static final int MainVm_kShowNewAccountTips =                                MainVm_kBase + 45;
    /**
     * Offset 47 is declared before 46, so kSwitchAccountParams is 480247 and kSwitchAccountBtnInfo
     * is 480246; value order does not follow line order.
     */
    public static final int MainVm_kSwitchAccountParams =                               MainVm_kBase + 47;
    public static final int MainVm_kSwitchAccountBtnInfo =                              MainVm_kBase + 46;
    public static final int MainVm_kSwitchAccountGuideAlert =                           MainVm_kBase + 48;
    public static final int MainVm_kSwitchAccountGuideAlertVisible =                    MainVm_kBase + 49;
    public static final int MainVm_kMainWindowVisible =                                 MainVm_kBase + 50;
    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropMainVmMainVm {}

    /**
     * Contiguous offsets 0 to 10 give ids 480100 to 480110. LoadingVm_kWndTitle is 480102, while
     * GuideVm_kWndTitle is 480316, so the same suffix in different blocks gives different ids.
     */
    public static final int LoadingVm_kUiData =                                         LoadingVm_kBase + 0;
    public static final int LoadingVm_kShowPermissionDialog =                           LoadingVm_kBase + 1;
    public static final int LoadingVm_kWndTitle =                                       LoadingVm_kBase + 2;
    public static final int LoadingVm_kShowLoadingView =                                LoadingVm_kBase + 3;
    public static final int LoadingVm_kShowPolicyUpdateDialog =                         LoadingVm_kBase + 4;
    public static final int LoadingVm_kBringToTop =                                     LoadingVm_kBase + 5;
    public static final int LoadingVm_kCheckTranscodeWindow =                           LoadingVm_kBase + 6;
    public static final int LoadingVm_kNotifyTranscodeWillClose =                       LoadingVm_kBase + 7;
    public static final int LoadingVm_kMinimizeLoadingView =                            LoadingVm_kBase + 8;
    public static final int LoadingVm_kRegisterGlobalShortcutKey =                      LoadingVm_kBase + 9;
    public static final int LoadingVm_kPrivateSdkIcon =                                 LoadingVm_kBase + 10;
    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropLoadingVmLoadingVm {}

    /**
     * Offset 1 has no constant; the four ids are 480800, 480802, 480803 and 480804.
     */
    public static final int HomePageTabContainerVm_kShowHomePageTabBar =                HomePageTabContainerVm_kBase + 0;
    public static final int HomePageTabContainerVm_kRefreshMainUI =                     HomePageTabContainerVm_kBase + 2;
    public static final int HomePageTabContainerVm_kIsShowHomeNoticeContainer =         HomePageTabContainerVm_kBase + 3;
    public static final int HomePageTabContainerVm_kMeetingRecordGuideTipsData =        HomePageTabContainerVm_kBase + 4;
    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropHomePageTabContainerVmProp {}

    /**
     * Offset 5 has no constant; ids run from 480900 to 480904, then 480906.
     */
    public static final int HomeMeetingExtensionVm_kShowHomeHistoryTitle =              HomeMeetingExtensionVm_kBase + 0;
    public static final int HomeMeetingExtensionVm_kCheckHomeHistoryTitle =             HomeMeetingExtensionVm_kBase + 1;
    /**
     * Same suffix as MainVm_kNoMeetingState but a different value: 480902 here against 480244
     * there, so one cannot stand in for the other.
     */
    public static final int HomeMeetingExtensionVm_kNoMeetingState =                    HomeMeetingExtensionVm_kBase + 2;
    public static final int HomeMeetingExtensionVm_kHistoricalMeetingsSwitchVisible =   HomeMeetingExtensionVm_kBase + 3;
    public static final int HomeMeetingExtensionVm_kShowNoMeetingTips =                 HomeMeetingExtensionVm_kBase + 4;
    public static final int HomeMeetingExtensionVm_kHomePageHideChange =                HomeMeetingExtensionVm_kBase + 6;
    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropHomeMeetingExtensionVmProp {}

    /**
     * Two ids, 481000 and 481001.
     */
    public static final int HomeBannerContainerVm_kMainUIStyle =                        HomeBannerContainerVm_kBase + 0;
    public static final int HomeBannerContainerVm_kBannerImageLoaded =                  HomeBannerContainerVm_kBase + 1;
    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropHomeBannerContainerVmProp {}

    /**
     * A single id equal to its base, 481100.
     */
    public static final int MainViewNickNameContainerVm_kNicknameContentUpdate =        MainViewNickNameContainerVm_kBase + 0;
    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropMainViewNickNameContainerVmProp {}

    /**
     * Unlike the other public ints, these are not added to a base: they are the plain values 0 to
     * 4. They lie far below every property-id block, which starts at 480000, and are not
     * interchangeable with the ids.
     */
    public static final int HomeWndVm_kWindowActionTypeNone =                           0;
    public static final int HomeWndVm_kWindowActionTypeClose =                          1;
    public static final int HomeWndVm_kWindowActionTypeHide =                           2;
    public static final int HomeWndVm_kWindowActionTypeMiniaturize =                    3;
    public static final int HomeWndVm_kWindowActionTypeDeminiaturize =                  4;
    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropHomeWndVmWindowActionType {}

    /**
     * The block's ids run from 481300 to 481309; kWndTitle equals the base itself.
     */
    public static final int HomeWndVm_kWndTitle =                                       HomeWndVm_kBase + 0;
    public static final int HomeWndVm_kCheckTranscodeWindow =                           HomeWndVm_kBase + 1;
    public static final int HomeWndVm_kPrivateSdkIcon =                                 HomeWndVm_kBase + 2;
    public static final int HomeWndVm_kNotifyTranscodeWillClose =                       HomeWndVm_kBase + 3;
    public static final int HomeWndVm_kWndSize =                                        HomeWndVm_kBase + 4;
    public static final int HomeWndVm_kWndMinSize =                                     HomeWndVm_kBase + 5;
    /**
     * 481300 + 6 = 481306; this is a property id like its neighbors, separate from the 0 to 4
     * window-action values above.
     */
    public static final int HomeWndVm_kAction =                                         HomeWndVm_kBase + 6;
    public static final int HomeWndVm_kNonClientAreaHeight =                            HomeWndVm_kBase + 7;
    public static final int HomeWndVm_kHomeNoticeEnableClose =                          HomeWndVm_kBase + 8;
    public static final int HomeWndVm_kEnableNarrowWideTransition =                     HomeWndVm_kBase + 9;
    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropHomeWndVmProp {}

    /**
     * Offset 1 has no constant, so the two ids are 481200 and 481202.
     */
    public static final int HomeHeaderAvatarVm_kShowLobbyGuideTips =                    HomeHeaderAvatarVm_kBase + 0;
    public static final int HomeHeaderAvatarVm_kShowCommonTips =                        HomeHeaderAvatarVm_kBase + 2;
    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropHomeHeaderAvatarVmProp {}
}
