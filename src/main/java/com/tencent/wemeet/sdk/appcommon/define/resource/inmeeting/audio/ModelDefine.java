/*
 * Defines the integer IDs used by the in-meeting audio module: call-function IDs, state-machine
 * events, state values and enum-like option values, grouped by subsystem (microphone/audio,
 * virtual sound card driver, audio list and voice activation). Each group pairs public static
 * final int constants with an @IntDef annotation type of SOURCE retention, so lint can flag a
 * plain int passed where a group member is expected, while nothing is checked at runtime. Numbers
 * repeat across groups, for example 0 is both AudioList_kCallFuncGetAudioList and
 * VoiceActivated_kStateClose, so an int only has meaning together with the group its receiver
 * expects. These are compile-time constants that javac inlines into callers, so a changed value
 * only takes effect in classes that are recompiled.
 */
package com.tencent.wemeet.sdk.appcommon.define.resource.inmeeting.audio;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;

import static java.lang.annotation.RetentionPolicy.SOURCE;

/**
 * 入会中麦克风
 * 模块状态机
 */
public class ModelDefine {

    // 方法
    @Retention(SOURCE)
    @IntDef({
            // Lint accepts only the values listed here wherever wemeetAudioAudioCallFunc annotates
            // a parameter, field or return. The list order need not follow the numbers, because
            // lint compares values, not positions. A new call-function constant must be added both
            // here and below, or annotated callers will be flagged.
            Audio_kCallFuncPullAudio,
            Audio_kCallFuncNotifyNotSelectAudioInputDevice,
            Audio_kCallFuncSelectAudioInputViewShouldDispose,
            Audio_kCallFuncSelectAudioInputViewDidDispose,
            Audio_kCallFuncGetAudioNsLevelTitleList,
            Audio_kCallFuncEnableShareAudio,
            Audio_kCallFuncEnableOnlyShareComputerAudio,
            Audio_kCallFuncEnableShareComputerAudio,
            Audio_kCallFuncSetSelectedShareScreenAudio,
            Audio_kCallFuncGetSelectedShareScreenAudio,
            Audio_kCallFuncCheckIsOnlyShareAudio,
            Audio_kCallFuncGetShareState,
            Audio_kCallFuncQueryShareComputerAudioAbility,
            Audio_kCallFuncQueryShareComputerAudioAbilityComplete,
            Audio_kCallFuncComputerAudioUpdate,
            Audio_kCallFuncShareComputerAudioFailed,
            Audio_kCallFuncResetAudioDriver,
            Audio_kCallFuncSetAudioPluginInstalling,
            Audio_kCallFuncGetAudioPluginInstalling,
            Audio_kCallFuncCheckIsSharingAudio,
            Audio_kCallFuncGetAudioPushStatusBeforeInstallingPlugin,
            Audio_kCallFuncSetAudioPushStatusBeforeInstallingPlugin,
            Audio_kCallFuncSetAudioPluginErrorClickKnowState,
            Audio_kCallFuncSetAudioPluginErrorAlertHasShow,
            Audio_kCallFuncGetAudioPluginErrorAlertHasShow,
            Audio_kCallFuncGetAudioPluginState,
            Audio_kCallFuncCheckIsScreenShareAudio,
            Audio_kCallFuncSetAudioPluginState,
            Audio_kCallFuncGetMicShortcutSwitch,
            Audio_kCallFuncSetMicShortcutSwitch,
            Audio_kCallFuncGetMicShortcutVisible,
            Audio_kCallFuncShowAudioToolbarFloatTips,
            Audio_kCallFuncSetVoicePrintModelPath,
            Audio_kCallFuncSetSpeakerEnhanceSwitch,
            Audio_kCallFuncGetVoicePrintFilePath,
            Audio_kCallFuncSetOriginalSoundButtonState,
            Audio_kCallFuncShowAudioConnectModeSelectWnd,
            Audio_kCallFuncWillOperateMicWhenMediaRoomJoined,
            Audio_kCallFuncGetEarphoneState,
            Audio_kCallFuncGetiOSTipConfig,
            Audio_kCallFuncApplyAudioModeConfig,
            Audio_kCallFuncGetAudioSystemEffectLevelTitleList,
            Audio_kCallFuncGetVoicePrintModelInfo,
            Audio_kCallFuncGetVoicePrintState,
            Audio_kCallFuncSetVoicePrintJsonFilePath,
            Audio_kCallFuncIsAudioInterruptedByOtherApp,
            Audio_kCallFuncSetAudioInterruptedByOtherApp,
            Audio_kCallFuncRestartAudioWhenInterruptedByOtherApp,
            Audio_kCallFuncAudioUnitUnavailableToConsumeData,
            Audio_kCallFuncRestartAndFirstSystemRenderCallback,
            Audio_kCallFuncHasDeviceException,
            Audio_kCallFuncGetDeviceExceptionInfo,
            Audio_kCallFuncGetNextDeviceException,
            Audio_kCallFuncAleadyShowDeviceException,
            Audio_kCallFuncTryShowDeviceException,
            Audio_kCallFuncGetAudioExceptionOptSwitchConfig,
            Audio_kCallFuncCheckDeviceException,
            Audio_kCallFuncAudioDeviceTypeChanged,
            Audio_kCallFuncSyncUserExtendData,
            Audio_kCallFuncIsVocalFileExists,
            Audio_kCallFuncGetVocalEnhancement,
            Audio_kCallFuncChangeVocalEnhancementState,
            Audio_kCallFuncVocalEnhancementStateUpdate,
            Audio_kCallFuncVoicePrintAbilityUpdate,
            Audio_kCallFuncMicPromptToneSwitchChanged,
            Audio_kCallFuncClickAudioIcon,
            Audio_kCallFuncAudioApplicationInputMuted,
            Audio_kCallFuncAudioBkgMovieSwitchChanged,
            Audio_kCallRoomsJoinedMeetingTogetherWithApp,
            Audio_kCallFuncShowMicNotAccessAlert,
            Audio_kCallFuncAudioMicAccessResultToSM,
            Audio_kCallFuncEnableMicWhenShareAudio
    })
    public @interface wemeetAudioAudioCallFunc {
    }

    /**
     * Call-function values are sparse and declared out of numeric order: 2, 9, 7, 8, 14 and so on,
     * with numbers such as 1, 3 to 6 and 10 to 13 unassigned in this group. They cannot be used as
     * array indexes or iterated as a range, and a new ID must take a number not already used in
     * this group.
     */
    public static final int Audio_kCallFuncPullAudio = 2;
    /**
     * Declared before 7 and 8 although its value is 9. Declaration order has no effect, because
     * only the numeric value identifies the call.
     */
    public static final int Audio_kCallFuncNotifyNotSelectAudioInputDevice = 9;
    public static final int Audio_kCallFuncSelectAudioInputViewShouldDispose = 7;
    public static final int Audio_kCallFuncSelectAudioInputViewDidDispose = 8;
    public static final int Audio_kCallFuncGetAudioNsLevelTitleList = 14;
    /**
     * Values 23 to 25 form a contiguous run of share-audio switches, while the related share-state
     * getter on the line after next sits at 22 and the only-share-audio check at 43.
     */
    public static final int Audio_kCallFuncEnableShareAudio = 23;
    public static final int Audio_kCallFuncEnableOnlyShareComputerAudio = 24;
    public static final int Audio_kCallFuncEnableShareComputerAudio = 25;
    /**
     * Set is 26 and Get is 27 here, but the pairs further down do not keep one order: the
     * push-status pair is Set 47 and Get 48, while the plugin-installing pair is Set 38 and Get
     * 39.
     */
    public static final int Audio_kCallFuncSetSelectedShareScreenAudio = 26;
    public static final int Audio_kCallFuncGetSelectedShareScreenAudio = 27;
    /**
     * The value 43 lies outside the 22 to 27 run of its neighbours, so grouping by position in the
     * file says nothing about numeric nearness.
     */
    public static final int Audio_kCallFuncCheckIsOnlyShareAudio = 43;
    public static final int Audio_kCallFuncGetShareState = 22;
    // 音频资源加载函数
    public static final int Audio_kCallFuncQueryShareComputerAudioAbility = 34;
    /**
     * Query is 34 and its completion is 35. The matching state-machine event,
     * Audio_kEventQueryShareComputerAudioComplete, is 9 in the separate event group, so a call ID
     * and an event ID with similar names are not interchangeable.
     */
    public static final int Audio_kCallFuncQueryShareComputerAudioAbilityComplete = 35;
    public static final int Audio_kCallFuncComputerAudioUpdate = 36;
    /**
     * Value 33 is declared after 34 to 36. The event of the same name in the event group is 8,
     * which shows again that the two groups number independently.
     */
    public static final int Audio_kCallFuncShareComputerAudioFailed = 33;
    public static final int Audio_kCallFuncResetAudioDriver = 37;
    /**
     * Set is 38 and Get is 39, with the sharing-audio check at 40. Values 41, 42 and 44 to 46 are
     * not used in this group.
     */
    public static final int Audio_kCallFuncSetAudioPluginInstalling = 38;
    public static final int Audio_kCallFuncGetAudioPluginInstalling = 39;
    public static final int Audio_kCallFuncCheckIsSharingAudio = 40;
    /**
     * The getter is 48 and the setter below it is 47, so for this pair the setter has the lower
     * number.
     */
    public static final int Audio_kCallFuncGetAudioPushStatusBeforeInstallingPlugin = 48;
    public static final int Audio_kCallFuncSetAudioPushStatusBeforeInstallingPlugin = 47;
    public static final int Audio_kCallFuncSetAudioPluginErrorClickKnowState = 49;
    public static final int Audio_kCallFuncSetAudioPluginErrorAlertHasShow = 50;
    public static final int Audio_kCallFuncGetAudioPluginErrorAlertHasShow = 51;
    /**
     * Plugin state Get is 54 and Set is 53, with the screen-share-audio check taking 52 between
     * the plugin-error alert IDs (49 to 51) and this pair.
     */
    public static final int Audio_kCallFuncGetAudioPluginState = 54;
    public static final int Audio_kCallFuncCheckIsScreenShareAudio = 52;
    public static final int Audio_kCallFuncSetAudioPluginState = 53;
    // 手动模式麦克风快捷指控制开关
    public static final int Audio_kCallFuncGetMicShortcutSwitch = 56;
    /**
     * Set is 55 and Get is 56, and visibility and tips follow at 57 and 58. After that the
     * numbering jumps to the 60s.
     */
    public static final int Audio_kCallFuncSetMicShortcutSwitch = 55;
    // 麦克风快捷开关是否可见
    public static final int Audio_kCallFuncGetMicShortcutVisible = 57;
    // 音频工具栏悬浮提示
    public static final int Audio_kCallFuncShowAudioToolbarFloatTips = 58;
    /**
     * Voice-print model path is 66, file path 63 and speaker enhance 64. Values 59 to 62, 65 and
     * 67 are not defined in this group.
     */
    public static final int Audio_kCallFuncSetVoicePrintModelPath = 66;
    public static final int Audio_kCallFuncGetVoicePrintFilePath = 63;
    public static final int Audio_kCallFuncSetOriginalSoundButtonState = 69;
    public static final int Audio_kCallFuncShowAudioConnectModeSelectWnd = 70;
    /**
     * Values 68 to 73 are split across declarations. ApplyAudioModeConfig is 68 but is declared
     * after 69 to 73.
     */
    public static final int Audio_kCallFuncWillOperateMicWhenMediaRoomJoined = 71;
    public static final int Audio_kCallFuncGetEarphoneState = 72;
    public static final int Audio_kCallFuncGetiOSTipConfig = 73;
    public static final int Audio_kCallFuncApplyAudioModeConfig = 68;
    public static final int Audio_kCallFuncSetSpeakerEnhanceSwitch = 64;
    // 系统音效等级
    public static final int Audio_kCallFuncGetAudioSystemEffectLevelTitleList = 78;
    /**
     * Voice-print model info is 81, and the voice-print state and JSON path below are 86 and 87,
     * leaving 74 to 77, 79, 80 and 82 to 85 unassigned.
     */
    public static final int Audio_kCallFuncGetVoicePrintModelInfo = 81;
    // 提取声纹状态
    public static final int Audio_kCallFuncGetVoicePrintState = 86;
    public static final int Audio_kCallFuncSetVoicePrintJsonFilePath = 87;
    // 音频是否被其他应用中断
    public static final int Audio_kCallFuncIsAudioInterruptedByOtherApp = 88;
    /**
     * Set is 89, just after the query at 88, and the restart call is 90. These three form one
     * contiguous run.
     */
    public static final int Audio_kCallFuncSetAudioInterruptedByOtherApp = 89;
    public static final int Audio_kCallFuncRestartAudioWhenInterruptedByOtherApp = 90;
    /**
     * Declared before 91 although its value is 92, so a switch written in declaration order is not
     * in numeric order.
     */
    public static final int Audio_kCallFuncAudioUnitUnavailableToConsumeData = 92;
    public static final int Audio_kCallFuncRestartAndFirstSystemRenderCallback = 91;
    // 音频设备异常排查
    public static final int Audio_kCallFuncHasDeviceException = 93;
    /**
     * Device-exception handling uses the contiguous values 93 to 99, followed by the device-type
     * change at 100 and user extend data at 101.
     */
    public static final int Audio_kCallFuncGetDeviceExceptionInfo = 94;
    public static final int Audio_kCallFuncGetNextDeviceException = 95;
    public static final int Audio_kCallFuncAleadyShowDeviceException = 96;
    public static final int Audio_kCallFuncTryShowDeviceException = 97;
    public static final int Audio_kCallFuncGetAudioExceptionOptSwitchConfig = 98;
    public static final int Audio_kCallFuncCheckDeviceException = 99;
    public static final int Audio_kCallFuncAudioDeviceTypeChanged = 100;
    public static final int Audio_kCallFuncSyncUserExtendData = 101;
    // 声音增强
    public static final int Audio_kCallFuncIsVocalFileExists = 102;
    /**
     * Vocal-enhancement calls take 102 to 105. The event group has its own pair for this feature
     * at 27 and 28.
     */
    public static final int Audio_kCallFuncGetVocalEnhancement = 103;
    public static final int Audio_kCallFuncChangeVocalEnhancementState = 104;
    public static final int Audio_kCallFuncVocalEnhancementStateUpdate = 105;
    public static final int Audio_kCallFuncVoicePrintAbilityUpdate = 106;
    public static final int Audio_kCallFuncMicPromptToneSwitchChanged = 107;
    public static final int Audio_kCallFuncClickAudioIcon = 108;
    public static final int Audio_kCallFuncAudioApplicationInputMuted = 109;
    public static final int Audio_kCallFuncAudioBkgMovieSwitchChanged = 110;
    /**
     * The name lacks "Func", but this constant is still a member of the call-function IntDef at
     * value 111.
     */
    public static final int Audio_kCallRoomsJoinedMeetingTogetherWithApp = 111;
    public static final int Audio_kCallFuncShowMicNotAccessAlert = 112;
    public static final int Audio_kCallFuncAudioMicAccessResultToSM = 113;
    /**
     * At 114 this is the highest call-function value, so 115 and up are free in this group. Values
     * 2 to 114 are only partly used, and not every gap is safe to reuse without checking the whole
     * list.
     */
    public static final int Audio_kCallFuncEnableMicWhenShareAudio = 114;

    // 状态机状态值
    public static final int Audio_kStateNone = 0;

    // 状态机事件
    @Retention(SOURCE)
    @IntDef({
            // Lint accepts only these values wherever wemeetAudioAudioEvent applies. Event numbers
            // are independent of the call-function numbers above, so the same int names different
            // things in each group.
            Audio_kEventPullAudioComplete,
            Audio_kEventSelectAudioInputViewShouldDispose,
            Audio_kEventSelectAudioInputViewDidDispose,
            Audio_kEventShareScreenStateChange,
            Audio_kEventAudioDriverStatusChange,
            Audio_kEventQueryShareComputerAudioComplete,
            Audio_kEventShareComputerAudioFailed,
            Audio_kEventShowAudioPluginErrorPop,
            Audio_kEventMicShortcutSwitchChanged,
            Audio_kEventShowAudioToolbarFloatTips,
            Audio_kEventSpeakerEnhanceSwitchChange,
            Audio_kEventAudioModeChanged,
            Audio_kEventUpdateOriginalSoundButtonChanged,
            Audio_kEventShowAudioConnectModeSelectWnd,
            Audio_kEventDidOperateMicWhenMediaRoomJoined,
            Audio_kEventShareAudioRedirectResult,
            Audio_kEventShareAudioPluginLoadFailed,
            Audio_kEventInterruptedByOtherApp,
            Audio_kEventAudioUnitAvailableToConsumeData,
            Audio_kEventAudioUnitUnavailableToConsumeData,
            Audio_kEventAudioDeviceExceptionStateNotify,
            Audio_kEventResetAudioNsLevel,
            Audio_kEventPrintRegistrationStatus,
            Audio_kEventVocalEnhancementStateUpdate,
            Audio_kEventChangeVocalEnhancementState,
            Audio_kEventMicPromptToneSwitchChanged,
            Audio_kEventClickAudioIcon,
            Audio_kEventAudioBkgMovieSwitchChanged,
            Audio_kEventRoomsJoinedMeetingTogether,
            Audio_kEventShowMicNotAccessAlert,
            Audio_kEventAudioMicAccessResultToSM
    })
    public @interface wemeetAudioAudioEvent {
    }

    /**
     * Event values start at 1, and 2, 7, 10 and 19 are not assigned. Zero is also not an event
     * here, although Audio_kStateNone uses it as the only state value.
     */
    public static final int Audio_kEventPullAudioComplete = 1;
    public static final int Audio_kEventSelectAudioInputViewShouldDispose = 3;
    public static final int Audio_kEventSelectAudioInputViewDidDispose = 4;
    public static final int Audio_kEventShareScreenStateChange = 5;
    public static final int Audio_kEventAudioDriverStatusChange = 6;
    /**
     * Query-complete is 9 but is declared before ShareComputerAudioFailed at 8. Declaration order
     * carries no meaning.
     */
    public static final int Audio_kEventQueryShareComputerAudioComplete = 9;
    public static final int Audio_kEventShareComputerAudioFailed = 8;
    public static final int Audio_kEventShowAudioPluginErrorPop = 11;
    /**
     * The mic shortcut switch event is 12, while the call functions that get and set that switch
     * are 56 and 55. Events and calls for one feature share no numbers.
     */
    public static final int Audio_kEventMicShortcutSwitchChanged = 12;
    public static final int Audio_kEventShowAudioToolbarFloatTips = 13;
    public static final int Audio_kEventSpeakerEnhanceSwitchChange = 14;
    public static final int Audio_kEventAudioModeChanged = 15;
    public static final int Audio_kEventUpdateOriginalSoundButtonChanged = 16;
    public static final int Audio_kEventShowAudioConnectModeSelectWnd = 17;
    public static final int Audio_kEventDidOperateMicWhenMediaRoomJoined = 18;
    public static final int Audio_kEventShareAudioRedirectResult = 20;
    public static final int Audio_kEventShareAudioPluginLoadFailed = 21;
    public static final int Audio_kEventInterruptedByOtherApp = 22;
    public static final int Audio_kEventAudioUnitAvailableToConsumeData = 23;
    public static final int Audio_kEventAudioUnitUnavailableToConsumeData = 24;
    public static final int Audio_kEventAudioDeviceExceptionStateNotify = 25;
    public static final int Audio_kEventResetAudioNsLevel = 25;
    public static final int Audio_kEventPrintRegistrationStatus = 26;
    /**
     * The update event is 28 and the change event below is 27, so this pair too is numbered
     * opposite to its declaration order.
     */
    public static final int Audio_kEventVocalEnhancementStateUpdate = 28;
    public static final int Audio_kEventChangeVocalEnhancementState = 27;
    public static final int Audio_kEventMicPromptToneSwitchChanged = 29;
    public static final int Audio_kEventClickAudioIcon = 30;
    public static final int Audio_kEventAudioBkgMovieSwitchChanged = 31;
    public static final int Audio_kEventRoomsJoinedMeetingTogether = 32;
    public static final int Audio_kEventShowMicNotAccessAlert = 33;
    /**
     * The event is 34 while the call function of the same name is 113. A handler has to check the
     * event group, not the call group, to recognise it.
     */
    public static final int Audio_kEventAudioMicAccessResultToSM = 34;


    // 虚拟声卡相关
    @Retention(SOURCE)
    @IntDef({
            // Call-function IDs for the virtual sound card driver. They are numbered from 0
            // independently of the audio call functions, so 2 here is uninstall, while 2 in the
            // audio group is pull-audio.
            AudioVirtualDriver_kCallFuncCheckInstallAudioPlugin,
            AudioVirtualDriver_kCallFuncInstallAudioPlugin,
            AudioVirtualDriver_kCallFuncUnInstallAudioPlugin,
            AudioVirtualDriver_kCallFuncUpdateInstallState,
            AudioVirtualDriver_kCallFuncHadBeenInstalled,
            AudioVirtualDriver_kCallFuncIsSupportVirtualAudio
    })
    public @interface wemeetAudioVirtualDriverCallFunc {
    }

    /**
     * The values 0 to 5 are contiguous and in declaration order, unlike the main audio groups.
     */
    public static final int AudioVirtualDriver_kCallFuncCheckInstallAudioPlugin = 0;
    public static final int AudioVirtualDriver_kCallFuncInstallAudioPlugin = 1;
    public static final int AudioVirtualDriver_kCallFuncUnInstallAudioPlugin = 2;
    public static final int AudioVirtualDriver_kCallFuncUpdateInstallState = 3;
    public static final int AudioVirtualDriver_kCallFuncHadBeenInstalled = 4;
    public static final int AudioVirtualDriver_kCallFuncIsSupportVirtualAudio = 5;

    /**
     * Result codes for virtual audio driver operations. Names mark -1 as unknown, 0 as generic
     * success, 1 to 6 as errors and 7 to 9 as specific successes. Testing only against
     * AudioVirtualDriver_kVirtualAudioSuccess (0) treats InstallSuccess (7) as a different result.
     */
    @Retention(SOURCE)
    @IntDef({
            AudioVirtualDriver_kVirtualAudioUnknown,
            AudioVirtualDriver_kVirtualAudioSuccess,
            AudioVirtualDriver_kVirtualAudioError,
            AudioVirtualDriver_kVirtualAudioCommandError,
            AudioVirtualDriver_kVirtualAudioElevateError,
            AudioVirtualDriver_kVirtualAudioInstallError,
            AudioVirtualDriver_kVirtualAudioUpdateError,
            AudioVirtualDriver_kVirtualAudioUnInstallError,
            AudioVirtualDriver_kVirtualAudioInstallSuccess,
            AudioVirtualDriver_kVirtualAudioUpdateSuccess,
            AudioVirtualDriver_kVirtualAudioUnInstallSuccess
    })
    public @interface wemeetAudioVirtualDriverVirtualAudioOpResultCode {
    }

    /**
     * -1 lies outside the 0-based range, so an int result field left at its Java default of 0
     * reads as Success, not Unknown. Code that means "unknown" has to assign -1 explicitly.
     */
    public static final int AudioVirtualDriver_kVirtualAudioUnknown = -1;
    public static final int AudioVirtualDriver_kVirtualAudioSuccess = 0;
    /**
     * Error codes run from 1 to 6. The specific successes start at 7, so a code greater than 6 is
     * not an error even though it is nonzero.
     */
    public static final int AudioVirtualDriver_kVirtualAudioError = 1;
    public static final int AudioVirtualDriver_kVirtualAudioCommandError = 2;
    public static final int AudioVirtualDriver_kVirtualAudioElevateError = 3;
    public static final int AudioVirtualDriver_kVirtualAudioInstallError = 4;
    public static final int AudioVirtualDriver_kVirtualAudioUpdateError = 5;
    public static final int AudioVirtualDriver_kVirtualAudioUnInstallError = 6;
    /**
     * Install, Update and UnInstall successes (7, 8 and 9) follow the same order as their errors
     * (4, 5 and 6). For each operation the success code is exactly 3 above its error code, for
     * example InstallError 4 and InstallSuccess 7.
     */
    public static final int AudioVirtualDriver_kVirtualAudioInstallSuccess = 7;
    public static final int AudioVirtualDriver_kVirtualAudioUpdateSuccess = 8;
    public static final int AudioVirtualDriver_kVirtualAudioUnInstallSuccess = 9;

    /**
     * Driver events are numbered 0 to 2 on their own, separate from the driver call functions and
     * result codes that reuse the same small numbers.
     */
    @Retention(SOURCE)
    @IntDef({
            AudioVirtualDriver_kEventVirtualDriverInstallFinish,
            AudioVirtualDriver_kEventVirtualDriverInstallFail,
            AudioVirtualDriver_kEventVirtualDriverDisable
    })
    public @interface wemeetAudioVirtualDriverEvent {
    }

    public static final int AudioVirtualDriver_kEventVirtualDriverInstallFinish = 0;
    public static final int AudioVirtualDriver_kEventVirtualDriverInstallFail = 1;
    public static final int AudioVirtualDriver_kEventVirtualDriverDisable = 2;

    /**
     * Records where a driver install was started from. As with the result codes, -1 is the unknown
     * sentinel.
     */
    @Retention(SOURCE)
    @IntDef({
            AudioVirtualDriver_kInstallSourceUnknown,
            AudioVirtualDriver_kInstallSourceSelectWindowOnlyAudio,
            AudioVirtualDriver_kInstallSourceSelectWindowCheckout,
            AudioVirtualDriver_kInstallSourceScreenShareMenu,
            AudioVirtualDriver_kInstallSourceShareAudioDetect
    })
    public @interface wemeetAudioVirtualDriverAudioVirtualInstallSource {
    }

    /**
     * Because the known sources start at 0, an unset int field (Java default 0) reads as
     * SelectWindowOnlyAudio rather than Unknown.
     */
    public static final int AudioVirtualDriver_kInstallSourceUnknown = -1;
    public static final int AudioVirtualDriver_kInstallSourceSelectWindowOnlyAudio = 0;
    public static final int AudioVirtualDriver_kInstallSourceSelectWindowCheckout = 1;
    public static final int AudioVirtualDriver_kInstallSourceScreenShareMenu = 2;
    public static final int AudioVirtualDriver_kInstallSourceShareAudioDetect = 3;


    // 音频列表
    @Retention(SOURCE)
    @IntDef({
            // Call-function IDs for the audio list. The spelling "Visable" in these names is part
            // of the identifiers and must be used exactly as written.
            AudioList_kCallFuncGetAudioList,
            AudioList_kCallFuncGetVisableAudioList,
            AudioList_kCallFuncSetVisableAudioList,
            AudioList_kCallFuncSetFirstPageSize
    })
    public @interface wemeetAudioListCallFunc {
    }

    /**
     * The values 0 to 3 are contiguous, covering the full list, the visible list get and set, and
     * the first page size.
     */
    public static final int AudioList_kCallFuncGetAudioList = 0;
    public static final int AudioList_kCallFuncGetVisableAudioList = 1;
    public static final int AudioList_kCallFuncSetVisableAudioList = 2;
    public static final int AudioList_kCallFuncSetFirstPageSize = 3;

    /**
     * Two list events numbered 0 and 1: one for the full list and one for the visible list.
     */
    @Retention(SOURCE)
    @IntDef({
            AudioList_kEventAudioListChanged,
            AudioList_kEventVisableAudioListChanged
    })
    public @interface wemeetAudioListEvent {
    }

    public static final int AudioList_kEventAudioListChanged = 0;
    public static final int AudioList_kEventVisableAudioListChanged = 1;

    // 语音激励
    @Retention(SOURCE)
    @IntDef({
            // Call-function IDs for voice activation. Only the first constant is spelled with a
            // capital K, and callers must use that exact spelling.
            VoiceActivated_KCallFuncEnableVoiceActivated,
            VoiceActivated_kCallFuncGetVoiceActivatedEnable,
            VoiceActivated_kCallFuncGetState,
            VoiceActivated_kCallFuncUpdateState,
            VoiceActivated_kCallFuncGetVoiceActivatedUserId,
            VoiceActivated_kCallFuncGetLatestRecordVoiceActivatedUserId,
            VoiceActivated_kCallFuncGetStreamTypeOfBigViewAndSmallView,
            VoiceActivated_kCallFuncSetFloatSpeakingVoiceUser,
            VoiceActivated_kCallFuncSetMiniToolbarChangeWndState,
            VoiceActivated_kCallFuncGetMiniToolbarChangeWndState,
            VoiceActivated_kCallFuncShouldShowVoiceActivateUserForMode2,
            VoiceActivated_kCallFuncGetVoiceActivatedHistoryUserIndexInfoList,
            VoiceActivated_kCallFuncGetVoiceActivatedHistoryUserById,
            VoiceActivated_kCallFuncSetFloatModeSwitchBarVisible,
            VoiceActivated_kCallFuncSetNewFloatWndSwitch,
            VoiceActivated_kCallFuncGetNewFloatWndSwitch
    })
    public @interface wemeetVoiceActivatedVoiceActivatedCallFunc {
    }

    /**
     * The values 0 to 15 are contiguous and in declaration order. Get/Set pairs here go setter
     * first, as with 8 and 9 and with 14 and 15.
     */
    public static final int VoiceActivated_KCallFuncEnableVoiceActivated = 0;
    public static final int VoiceActivated_kCallFuncGetVoiceActivatedEnable = 1;
    public static final int VoiceActivated_kCallFuncGetState = 2;
    public static final int VoiceActivated_kCallFuncUpdateState = 3;
    public static final int VoiceActivated_kCallFuncGetVoiceActivatedUserId = 4;
    public static final int VoiceActivated_kCallFuncGetLatestRecordVoiceActivatedUserId = 5;
    public static final int VoiceActivated_kCallFuncGetStreamTypeOfBigViewAndSmallView = 6;
    public static final int VoiceActivated_kCallFuncSetFloatSpeakingVoiceUser = 7;
    public static final int VoiceActivated_kCallFuncSetMiniToolbarChangeWndState = 8;
    public static final int VoiceActivated_kCallFuncGetMiniToolbarChangeWndState = 9;
    public static final int VoiceActivated_kCallFuncShouldShowVoiceActivateUserForMode2 = 10;
    public static final int VoiceActivated_kCallFuncGetVoiceActivatedHistoryUserIndexInfoList = 11;
    public static final int VoiceActivated_kCallFuncGetVoiceActivatedHistoryUserById = 12;
    public static final int VoiceActivated_kCallFuncSetFloatModeSwitchBarVisible = 13;
    public static final int VoiceActivated_kCallFuncSetNewFloatWndSwitch = 14;
    public static final int VoiceActivated_kCallFuncGetNewFloatWndSwitch = 15;

    /**
     * Voice-activation events 0 to 6, numbered separately from the voice-activation call functions
     * that also start at 0.
     */
    @Retention(SOURCE)
    @IntDef({
            VoiceActivated_kEventVoiceActivatedUserChanged,
            VoiceActivated_kEventVoiceActivatedSwitchUpdate,
            VoiceActivated_kEventVoiceActivatedLatestRecordUserChanged,
            VoiceActivated_kEventSetFloatSpeakingVoiceUser,
            VoiceActivated_kEventMiniToolbarChangeWnd,
            VoiceActivated_kEventVoiceActivatedHistoryListChanged,
            VoiceActivated_kEventSetFloatModeSwitchBarVisible
    })
    public @interface wemeetVoiceActivatedVoiceActivatedEvent {
    }

    public static final int VoiceActivated_kEventVoiceActivatedUserChanged = 0;
    public static final int VoiceActivated_kEventVoiceActivatedSwitchUpdate = 1;
    public static final int VoiceActivated_kEventVoiceActivatedLatestRecordUserChanged = 2;
    /**
     * The event value 3 differs from the call-function value 7 for SetFloatSpeakingVoiceUser, so
     * the set call and its notification carry different ints.
     */
    public static final int VoiceActivated_kEventSetFloatSpeakingVoiceUser = 3;
    public static final int VoiceActivated_kEventMiniToolbarChangeWnd = 4;
    public static final int VoiceActivated_kEventVoiceActivatedHistoryListChanged = 5;
    public static final int VoiceActivated_kEventSetFloatModeSwitchBarVisible = 6;

    /**
     * Voice-activation states. Closed is 0, so an unset int state reads as closed. Big and small
     * view are 1 and 2.
     */
    @Retention(SOURCE)
    @IntDef({
            VoiceActivated_kStateClose,
            VoiceActivated_kStateBigView,
            VoiceActivated_kStateSmallView
    })
    public @interface wemeetVoiceActivatedState {
    }

    public static final int VoiceActivated_kStateClose = 0;
    public static final int VoiceActivated_kStateBigView = 1;
    public static final int VoiceActivated_kStateSmallView = 2;


    /////////////////////////////////////// 音频相关 枚举 /////////////////////////////////////

    public static final int Audio_kPushAudioTypeNone = 0; // 无推流
    public static final int Audio_kPushAudioTypeShortcutKey = 1; // 因为快捷键引起的暂时禁音推流

    /**
     * 推流音频类型
     */
    @Retention(SOURCE)
    @IntDef({
            // flag is not set on this IntDef, so lint treats the values as single choices, not
            // bits to OR together.
            Audio_kPushAudioTypeNone,
            Audio_kPushAudioTypeShortcutKey
    })
    public @interface wemeetAudioPushAudioType {
    }

    /**
     * Share source types 0 to 2. Computer audio is 0, so it is what an unset int field holds.
     */
    public static final int Audio_kAudioShareSourceTypeComputer = 0; // 电脑音频
    public static final int Audio_kAudioShareSourceTypeInternalDevice = 1; // 内置设备/采集卡/麦克风等
    public static final int Audio_kAudioShareSourceTypeExternalDevice = 2; // 外置设备

    /**
     * 音频共享源类型
     */
    @Retention(SOURCE)
    @IntDef({
            Audio_kAudioShareSourceTypeComputer,
            Audio_kAudioShareSourceTypeInternalDevice,
            Audio_kAudioShareSourceTypeExternalDevice
    })
    public @interface wemeetAudioAudioShareSourceType {
    }

    /**
     * Disable, Low, Medium and High (0 to 3) rise with noise-suppression strength, but Auto is 4.
     * A numeric test such as level >= Audio_kAudioNsLevelTypeMedium is true for High and also for
     * Auto.
     */
    public static final int Audio_kAudioNsLevelTypeDisable = 0;// 关闭
    public static final int Audio_kAudioNsLevelTypeLow = 1;// 弱
    public static final int Audio_kAudioNsLevelTypeMedium = 2;// 中
    public static final int Audio_kAudioNsLevelTypeHigh = 3;// 强
    public static final int Audio_kAudioNsLevelTypeAuto = 4;// 自动
    
    /**
     * 音频降噪类型
     */
    @Retention(SOURCE)
    @IntDef({
            // Lint accepts only these five values where wemeetAudioAudioNsLevelType applies, so 5
            // or -1 would be flagged at a call site that passes a literal.
            Audio_kAudioNsLevelTypeDisable,
            Audio_kAudioNsLevelTypeLow,
            Audio_kAudioNsLevelTypeMedium,
            Audio_kAudioNsLevelTypeHigh,
            Audio_kAudioNsLevelTypeAuto
    })
    public @interface wemeetAudioAudioNsLevelType {
    }

    /**
     * Auto is 2, above On at 1, so an ordering test like level >= On also matches Auto. Only an
     * equality check tells the three settings apart.
     */
    public static final int Audio_kAudioSystemEffectLevelTypeOff = 0;// 关闭
    public static final int Audio_kAudioSystemEffectLevelTypeOn = 1;// 开启
    public static final int Audio_kAudioSystemEffectLevelTypeAuto = 2;// 自动

    /**
     * 音频系统特效启用等级类型
     */
    @Retention(SOURCE)
    @IntDef({
            Audio_kAudioSystemEffectLevelTypeOff,
            Audio_kAudioSystemEffectLevelTypeOn,
            Audio_kAudioSystemEffectLevelTypeAuto
    })
    public @interface wemeetAudioAudioSystemEffectLevelType {
    }


    /**
     * Values start at 1, so 0 matches none of the five vocal-enhancement types. An int field left
     * at its Java default of 0 is not a valid member.
     */
    public static final int Audio_kVocalEnhancementNotDisplay = 1; // 不为用户显示声音增强
    public static final int Audio_kVocalEnhancementDisable = 2; // 不满足条件的能力
    public static final int Audio_kVocalEnhancementUnregister = 3; // 满足能力但是未注册
    /**
     * Open (4) and Close (5) are the only values named as on/off states. NotDisplay, Disable and
     * Unregister (1 to 3) describe availability instead.
     */
    public static final int Audio_kVocalEnhancementOpen = 4; // 开启状态
    public static final int Audio_kVocalEnhancementClose = 5; // 关闭状态

    /**
     * 声音增强类型
     */
    @Retention(SOURCE)
    @IntDef({
            // The trailing comma after the last entry is legal in a Java array initializer and
            // does not add a member, so the set still has five values.
            Audio_kVocalEnhancementNotDisplay,
            Audio_kVocalEnhancementDisable,
            Audio_kVocalEnhancementUnregister,
            Audio_kVocalEnhancementOpen,
            Audio_kVocalEnhancementClose,
    })
    public @interface wemeetAudioVocalEnhancementType {
    }

}
