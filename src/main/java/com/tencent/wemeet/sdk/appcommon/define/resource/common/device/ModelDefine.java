/*
 * Numbers the codes the device layer passes as plain ints: microphone and speaker selection modes,
 * audio output route types, device events and calls, where an audio selection came from, the
 * unmuted-mic hint state, and separate event, call and LED-state numbers for HID devices. Apart
 * from Device_kSetSpeakerModeComplete, the constants come in groups, each with a source-retained
 * @IntDef that lets Android lint reject other ints where the annotation is applied. Numbers are
 * assigned per group, so one int means different things in different groups; for example, 1 is
 * both Device_kEventMicAdd and HidDevice_kEventHidDeviceWemeetBtnClicked.
 */
package com.tencent.wemeet.sdk.appcommon.define.resource.common.device;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The class only serves as a namespace with no state, and every constant is a compile-time value
 * copied into the classes that use it, so changing a number requires those classes to be rebuilt.
 */
public class ModelDefine {

    /**
     * SOURCE retention keeps this and every other annotation here out of the compiled class, so
     * nothing enforces the allowed values at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            Device_kMicConnectModeSystemDefault,
            Device_kMicConnectModeUserCustom
    })

    public @interface wemeetDeviceMicConnectMode {}

    /**
     * 0 leaves the choice to the system and 1 marks a device the user picked; the speaker modes
     * below reuse the same two numbers.
     */
    public static final int Device_kMicConnectModeSystemDefault = 0;
    public static final int Device_kMicConnectModeUserCustom = 1;

    /**
     * This annotation is separate from the mic one even though both allow 0 and 1, so each kind of
     * parameter can be tied to its own set.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            Device_kSpeakerConnectModeSystemDefault,
            Device_kSpeakerConnectModeUserCustom
    })

    public @interface wemeetDeviceSpeakerConnectMode {}

    public static final int Device_kSpeakerConnectModeSystemDefault = 0;
    public static final int Device_kSpeakerConnectModeUserCustom = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            Device_kAudioOutputTypeNA,
            Device_kAudioOutputTypeReceiver,
            Device_kAudioOutputTypeSpeaker,
            Device_kAudioOutputTypeHeadphones,
            Device_kAudioOutputTypeBluetoothHFP,
            Device_kAudioOutputTypeBluetoothA2DP,
            Device_kAudioOutputTypeUSBAudio

    })

    public @interface wemeetDeviceAudioOutputType {}

    /**
     * Route types run from 0 to 6 with no gap. Because 0 is the not-available value, a
     * zero-initialised int reads as NA rather than as a real route, and the two Bluetooth entries
     * keep the hands-free profile (HFP) apart from A2DP.
     */
    public static final int Device_kAudioOutputTypeNA = 0;
    public static final int Device_kAudioOutputTypeReceiver = 1;
    public static final int Device_kAudioOutputTypeSpeaker = 2;
    public static final int Device_kAudioOutputTypeHeadphones = 3;
    public static final int Device_kAudioOutputTypeBluetoothHFP = 4;
    public static final int Device_kAudioOutputTypeBluetoothA2DP = 5;
    public static final int Device_kAudioOutputTypeUSBAudio = 6;

    /**
     * The annotation allows 53 of the event constants declared below. The other fifteen are
     * declared but not listed, and since no listed constant shares their numbers, lint reports
     * them wherever an int carries this annotation.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            Device_kEventMicAdd,
            Device_kEventSpeakerAdd,
            Device_kEventMicUpdate,
            Device_kEventSpeakerUpdate,
            Device_kEventCameraAdd,
            Device_kEventSpeakerDefaultDeviceChanged,
            Device_kEventCameraDefaultDeviceChanged,
            Device_kEventMicDefaultDeviceChanged,
            Device_kEventExternalCaptureInitialized,
            Device_kEventEnableExternalCaptureChannelEstablish,
            Device_kEventExternalCaptureDataComes,
            Device_kEventAVEngineStart,
            Device_kEventEnablerientationSensor,
            Device_kEventDeviceStatus,
            Device_kEventDeviceStatusReset,
            Device_kEventSpeakingIntoMutedMic,
            Device_kEventAudioDriverStatusChange,
            Device_kEventAudioAppNeedReset,
            Device_kEventAudioDeviceHasResumed,
            Device_kEventMicDeviceMute,
            Device_kEventMicDeviceMusicDetected,
            Device_kEventAppNeedRebootForNoCallback,
            Device_kEventSystemSpeakerVolumeChanged,
            Device_kEventSystemSpeakerMute,
            Device_kEventSubAudioVoiceActive,
            Device_kEventSubAudioVoiceEntranceUiConfigChanged,
            Device_kEventAudioExceptionHasResumed,
            Device_kEventMicAccessibilityReceived,
            Device_kEventCameraAccessibilityReceived,
            Device_kEventScreenCaptureConfigChanged,
            Device_kEventUpdateBlueToothHandsFreeHoverTips,
            Device_kEventNotifyRecordSpeakerDefaultDeviceChanged,
            Device_kEventScreenCaptureDowngrade,
            Device_kEventScreenCaptureDeviceFailure,
            Device_kEventVideoRenderFrame,
            Device_kEventMicStopped,
            Device_kEventVideoDeviceExceptionState,
            Device_kEventVideoRenderLayoutChanged,
            Device_kEventAudioDeviceExceptionState,
            Device_kEventVideoFirstFrameDrawed,
            Device_kEventSystemDefaultMicDeviceChanged,
            Device_kEventSystemDefaultSpeakerDeviceChanged,
            Device_kEventSpeakerCurrentDeviceChanged,
            Device_kEventAddAudioDeviceNoAutoSelected,
            Device_kEventVideoFreeze,
            Device_kEventAudioVoicePrintUpdateComplete,
            Device_kEventAudioVoicePrintRemoveComplete,
            Device_kEventOverloadPromote,
            Device_kEventAudioVoiceEnhanceSuccess,
            Device_kEventAudioVoiceEnhanceNarrowBand,
            Device_kEventDesktopDeviceInfoUpdate,
            Device_kEventWindowsAudioBluetoothCheck,
            Device_kEventWindowsAudioBluetoothConflictAlert

    })

    public @interface wemeetDeviceDeviceEvent {}

    /**
     * Event numbers start at 1 and each is used by only one constant. No constant in this group
     * has 0, 6, 46 to 51 or 53 to 57, and the declaration order does not follow the numbers, so
     * look up a code by its value.
     */
    public static final int Device_kEventMicAdd = 1;
    public static final int Device_kEventSpeakerAdd = 2;
    public static final int Device_kEventMicUpdate = 3;
    public static final int Device_kEventSpeakerUpdate = 4;
    public static final int Device_kEventCameraAdd = 5;
    /**
     * These three are declared in falling order, speaker 22, camera 21 and mic 20, so the mic
     * default-device event has the lowest number of the three.
     */
    public static final int Device_kEventSpeakerDefaultDeviceChanged = 22;
    public static final int Device_kEventCameraDefaultDeviceChanged = 21;
    public static final int Device_kEventMicDefaultDeviceChanged = 20;
    public static final int Device_kEventExternalCaptureInitialized = 23;
    public static final int Device_kEventEnableExternalCaptureChannelEstablish = 24;
    public static final int Device_kEventExternalCaptureDataComes = 25;
    public static final int Device_kEventAVEngineStart = 26;
    public static final int Device_kEventEnablerientationSensor = 27;
    public static final int Device_kEventDeviceStatus = 28;
    public static final int Device_kEventDeviceStatusReset = 29;
    public static final int Device_kEventSpeakingIntoMutedMic = 31;
    public static final int Device_kEventAudioDriverStatusChange = 32;
    public static final int Device_kEventAudioAppNeedReset = 33;
    public static final int Device_kEventAudioDeviceHasResumed = 34;
    public static final int Device_kEventMicDeviceMute = 35;
    public static final int Device_kEventMicDeviceMusicDetected = 36;
    public static final int Device_kEventAppNeedRebootForNoCallback = 37;
    public static final int Device_kEventSystemSpeakerVolumeChanged = 38;
    public static final int Device_kEventSystemSpeakerMute = 39;
    /**
     * The sub-audio pair takes 41 and 42 while AudioExceptionHasResumed takes 40; the
     * accessibility pair after them takes 44 and 45, with ScreenCaptureConfigChanged at 43.
     */
    public static final int Device_kEventSubAudioVoiceActive = 41;
    public static final int Device_kEventSubAudioVoiceEntranceUiConfigChanged = 42;
    public static final int Device_kEventAudioExceptionHasResumed = 40;
    public static final int Device_kEventMicAccessibilityReceived = 44;
    public static final int Device_kEventCameraAccessibilityReceived = 45;
    public static final int Device_kEventScreenCaptureConfigChanged = 43;
    public static final int Device_kEventUpdateBlueToothHandsFreeHoverTips = 70;
    public static final int Device_kEventNotifyRecordSpeakerDefaultDeviceChanged = 59;
    /**
     * This run through VideoFrame, together with PreViewVideoFrameWithMeidaFrame and
     * CastProjectionCode further down, lies outside wemeetDeviceDeviceEvent and fills every number
     * from 7 to 19, plus 30 and 52; lint flags these wherever that annotation applies.
     */
    public static final int Device_kEventMicHowling = 12;
    public static final int Device_kEventSpeakerHowling = 13;
    public static final int Device_kEventMicNoSound = 14;
    public static final int Device_kEventHeadsetStateChanged = 15;
    public static final int Device_kEventStreamActiveChanged = 9;
    public static final int Device_kEventNetworkConnectivityChanged = 7;
    public static final int Device_kEventNetworkStateChanged = 8;
    public static final int Device_kEventMonitorSelected = 19;
    public static final int Device_kEventMonitorChanged = 17;
    public static final int Device_kEventScreenCaptureDeviceDisconnected = 18;
    public static final int Device_kEventSpeakerListUpdate = 16;
    public static final int Device_kEventVirtualBgThumbLoaded = 30;
    public static final int Device_kEventVideoFrame = 10;
    /**
     * ScreenCaptureDowngrade at 60 and ScreenCaptureDeviceFailure at 62 bracket VideoRenderFrame
     * at 61, which is declared after them.
     */
    public static final int Device_kEventScreenCaptureDowngrade = 60;
    public static final int Device_kEventScreenCaptureDeviceFailure = 62;
    public static final int Device_kEventPreViewVideoFrameWithMeidaFrame = 11;
    public static final int Device_kEventVideoRenderFrame = 61;
    /**
     * MicStopped down to VideoFirstFrameDrawed count down from 77 to 73; the system-default mic
     * and speaker events then take 71 and 72, and the next two take 68 and 69.
     */
    public static final int Device_kEventMicStopped = 77;
    public static final int Device_kEventVideoDeviceExceptionState = 76;
    public static final int Device_kEventVideoRenderLayoutChanged = 75;
    public static final int Device_kEventAudioDeviceExceptionState = 74;
    public static final int Device_kEventVideoFirstFrameDrawed = 73;
    public static final int Device_kEventSystemDefaultMicDeviceChanged = 71;
    public static final int Device_kEventSystemDefaultSpeakerDeviceChanged = 72;
    public static final int Device_kEventSpeakerCurrentDeviceChanged = 68;
    public static final int Device_kEventAddAudioDeviceNoAutoSelected = 69;
    public static final int Device_kEventVideoFreeze = 58;
    /**
     * The voice-print, overload and voice-enhance events fill 63 to 67 in order. With VideoFreeze
     * at 58 and the three below at 78 to 80, every number from 58 to 80 belongs to exactly one
     * event.
     */
    public static final int Device_kEventAudioVoicePrintUpdateComplete = 63;
    public static final int Device_kEventAudioVoicePrintRemoveComplete = 64;
    public static final int Device_kEventOverloadPromote = 65;
    public static final int Device_kEventAudioVoiceEnhanceSuccess = 66;
    public static final int Device_kEventAudioVoiceEnhanceNarrowBand = 67;
    public static final int Device_kEventDesktopDeviceInfoUpdate = 78;
    public static final int Device_kEventWindowsAudioBluetoothCheck = 79;
    public static final int Device_kEventWindowsAudioBluetoothConflictAlert = 80;
    /**
     * 52 is also the value of Device_kCallFuncEnableScreenLockDetect; event and call codes are
     * separate numberings, so an int means something only once it is known to be an event or a
     * call.
     */
    public static final int Device_kEventCastProjectionCode = 52;

    /**
     * The annotation allows 42 of the 45 call constants. RequestMicAccess, RequestCameraAccess and
     * IsCameraAccessible, at 38, 39 and 37, are declared without being listed, so lint flags them
     * where an int carries wemeetDeviceDeviceCallFunc.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            Device_kCallFuncGetMicList,
            Device_kCallFuncGetDefaultMic,
            Device_kCallFuncGetSpeakerList,
            Device_kCallFuncGetDefaultSpeaker,
            Device_kCallFuncGetCameraList,
            Device_kCallFuncGetDefaultCamera,
            Device_kCallFuncPreviewCamera,
            Device_kCallFuncPreviewSharingCamera,
            Device_kCallFuncSelectMic,
            Device_kCallFuncSelectSpeaker,
            Device_kCallFuncSelectCamera,
            Device_kCallFuncSetMicConnectMode,
            Device_kCallFunRestartScreenCapture,
            Device_kCallFuncSelectMonitor,
            Device_kCallFuncGetMonitorInfo,
            Device_kCallFunSelectMonitorWithRect,
            Device_kCallFuncGetMicConnectMode,
            Device_kCallFuncSetSpeakerConnectMode,
            Device_kCallFuncGetSpeakerConnectMode,
            Device_kCallFuncGetAudioOutputDevice,
            Device_kCallFuncGetBluetoothState,
            Device_kCallFuncIsNetworkConnected,
            Device_kCallFuncGetConnectivityInf,
            Device_kCallFuncGetDeviceStatusList,
            Device_kCallFuncGetCpuOverloadDeviceStatusList,
            Device_kCallFuncSelectVideoExternal,
            Device_kCallFuncSelectAndroidScreenShare,
            Device_kCallFuncIsFrontCamera,
            Device_kCallInitXnnTrtc,
            Device_kCallUninitXnnTrtc,
            Device_kCallFuncEnableScreenLockDetect,
            Device_kCallFuncGetAudioDriverStatus,
            Device_kCallFuncInitAudioDevice,
            Device_kCallFuncGetAudioRendDeviceType,
            Device_kCallFuncGetAudioStartTime,
            Device_kCallFuncEnableVideoRenderFrameEvent,
            Device_kCallFuncDisableVideoRenderFrameEvent,
            Device_kCallFuncStopVideoDeviceIfNeeded,
            Device_kCallFuncGetCameraDefaultRotation,
            Device_kCallFuncGetCameraWithFlag,
            Device_kCallFuncGetDesktopDeviceInfoCache,
            Device_kCallFuncSelectVideoExternalForSubWindow

    })

    public @interface wemeetDeviceDeviceCallFunc {}

    /**
     * Call numbers are unique within this group and leave gaps such as 7, 8, 14, 15, 20 to 26 and
     * 34 to 36; as with the events, a call is identified by its value and not by its position
     * here.
     */
    public static final int Device_kCallFuncGetMicList = 1;
    public static final int Device_kCallFuncGetDefaultMic = 2;
    public static final int Device_kCallFuncGetSpeakerList = 3;
    public static final int Device_kCallFuncGetDefaultSpeaker = 4;
    public static final int Device_kCallFuncGetCameraList = 5;
    public static final int Device_kCallFuncGetDefaultCamera = 6;
    public static final int Device_kCallFuncPreviewCamera = 9;
    public static final int Device_kCallFuncPreviewSharingCamera = 10;
    public static final int Device_kCallFuncSelectMic = 11;
    public static final int Device_kCallFuncSelectSpeaker = 12;
    public static final int Device_kCallFuncSelectCamera = 13;
    /**
     * The connect-mode calls form set-get pairs at 30 to 33, mic then speaker, but are declared
     * apart. Between them sit the screen capture and monitor calls, counting down from 29 to 27.
     */
    public static final int Device_kCallFuncSetMicConnectMode = 30;
    public static final int Device_kCallFunRestartScreenCapture = 29;
    public static final int Device_kCallFuncSelectMonitor = 28;
    public static final int Device_kCallFuncGetMonitorInfo = 27;
    /**
     * Unlike its neighbours, the rect variant of monitor selection is numbered 58, outside the 27
     * to 33 block.
     */
    public static final int Device_kCallFunSelectMonitorWithRect = 58;
    public static final int Device_kCallFuncGetMicConnectMode = 31;
    public static final int Device_kCallFuncSetSpeakerConnectMode = 32;
    public static final int Device_kCallFuncGetSpeakerConnectMode = 33;
    public static final int Device_kCallFuncGetAudioOutputDevice = 16;
    public static final int Device_kCallFuncGetBluetoothState = 17;
    public static final int Device_kCallFuncIsNetworkConnected = 18;
    public static final int Device_kCallFuncGetConnectivityInf = 19;
    /**
     * The calls from the device status list through GetAudioDriverStatus run from 45 to 53 without
     * a gap.
     */
    public static final int Device_kCallFuncGetDeviceStatusList = 45;
    public static final int Device_kCallFuncGetCpuOverloadDeviceStatusList = 46;
    public static final int Device_kCallFuncSelectVideoExternal = 47;
    public static final int Device_kCallFuncSelectAndroidScreenShare = 48;
    public static final int Device_kCallFuncIsFrontCamera = 49;
    public static final int Device_kCallInitXnnTrtc = 50;
    public static final int Device_kCallUninitXnnTrtc = 51;
    public static final int Device_kCallFuncEnableScreenLockDetect = 52;
    public static final int Device_kCallFuncGetAudioDriverStatus = 53;
    /**
     * The audio initialisation and query calls at 40 to 42 are declared after the 45 to 53 run,
     * and the render-frame event switches that follow use 63 and 64.
     */
    public static final int Device_kCallFuncInitAudioDevice = 40;
    public static final int Device_kCallFuncGetAudioRendDeviceType = 41;
    public static final int Device_kCallFuncGetAudioStartTime = 42;
    public static final int Device_kCallFuncEnableVideoRenderFrameEvent = 63;
    public static final int Device_kCallFuncDisableVideoRenderFrameEvent = 64;
    public static final int Device_kCallFuncRequestMicAccess = 38;
    public static final int Device_kCallFuncRequestCameraAccess = 39;
    public static final int Device_kCallFuncIsCameraAccessible = 37;
    /**
     * The remaining calls take 66, 82 to 84 and 78, which makes 84 the largest call number in this
     * group.
     */
    public static final int Device_kCallFuncStopVideoDeviceIfNeeded = 66;
    public static final int Device_kCallFuncGetCameraDefaultRotation = 82;
    public static final int Device_kCallFuncGetCameraWithFlag = 83;
    public static final int Device_kCallFuncGetDesktopDeviceInfoCache = 84;
    public static final int Device_kCallFuncSelectVideoExternalForSubWindow = 78;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            Device_kAudioSelectFromNone,
            Device_kAudioSelectFromSettingPage,
            Device_kAudioSelectFromInMeetingPage
    })

    public @interface wemeetDeviceAudioSelectFrom {}

    /**
     * 0 records that no page made the selection, which is also the value an uninitialised int
     * field holds; the two pages use 1 and 2.
     */
    public static final int Device_kAudioSelectFromNone = 0;
    public static final int Device_kAudioSelectFromSettingPage = 1;
    public static final int Device_kAudioSelectFromInMeetingPage = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            Device_kUnmuteHintStateReady,
            Device_kUnmuteHintStateShown,
            Device_kUnmuteHintStateDisabled
    })

    public @interface wemeetDeviceUnmuteMicHintState {}

    /**
     * There are three hint states, 0 to 2; Ready is 0, so a zeroed value reads as Ready rather
     * than as Shown or Disabled.
     */
    public static final int Device_kUnmuteHintStateReady = 0;
    public static final int Device_kUnmuteHintStateShown = 1;
    public static final int Device_kUnmuteHintStateDisabled = 2;

    public static final int Device_kSetSpeakerModeComplete = 6;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            HidDevice_kEventHidDeviceWemeetBtnClicked,
            HidDevice_kEventHidDeviceWemeetBtnLongPressed,
            HidDevice_kEventHidDeviceMicOnhookBtnClicked,
            HidDevice_kEventHidDeviceMicRingRejectBtnClicked,
            HidDevice_kEventHidDeviceCameraOnBtnClicked,
            HidDevice_kEventHidDeviceCameraOffBtnClicked
    })

    public @interface wemeetHidDeviceHidDeviceEvent {}

    /**
     * HID events are numbered 1 to 6 in their own space and overlap the device events; for
     * example, 5 is both HidDevice_kEventHidDeviceCameraOnBtnClicked and Device_kEventCameraAdd.
     */
    public static final int HidDevice_kEventHidDeviceWemeetBtnClicked = 1;
    public static final int HidDevice_kEventHidDeviceWemeetBtnLongPressed = 2;
    public static final int HidDevice_kEventHidDeviceMicOnhookBtnClicked = 3;
    public static final int HidDevice_kEventHidDeviceMicRingRejectBtnClicked = 4;
    public static final int HidDevice_kEventHidDeviceCameraOnBtnClicked = 5;
    public static final int HidDevice_kEventHidDeviceCameraOffBtnClicked = 6;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            HidDevice_kCallFuncStartHidDeviceMic,
            HidDevice_kCallFuncSetRingBtnLedState,
            HidDevice_kCallFuncSetOnhookBtnLedState,
            HidDevice_kCallFuncSetWemeetBtnLedState,
            HidDevice_kCallFuncGetWemeetBtnLedState,
            HidDevice_kCallFuncSetCameraBtnLedState,
            HidDevice_kCallFuncGetCameraBtnLedState,
            HidDevice_kCallFuncCheckAndActiveHidDevice
    })

    public @interface wemeetHidDeviceHidDeviceCallFunc {}

    /**
     * Calls run from 1 to 8 without gaps. The wemeet and camera buttons each have a set-get pair,
     * 4 and 5 then 6 and 7, while the ring and onhook buttons have only a setter.
     */
    public static final int HidDevice_kCallFuncStartHidDeviceMic = 1;
    public static final int HidDevice_kCallFuncSetRingBtnLedState = 2;
    public static final int HidDevice_kCallFuncSetOnhookBtnLedState = 3;
    public static final int HidDevice_kCallFuncSetWemeetBtnLedState = 4;
    public static final int HidDevice_kCallFuncGetWemeetBtnLedState = 5;
    public static final int HidDevice_kCallFuncSetCameraBtnLedState = 6;
    public static final int HidDevice_kCallFuncGetCameraBtnLedState = 7;
    public static final int HidDevice_kCallFuncCheckAndActiveHidDevice = 8;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            HidDevice_kWemeetBtnLedOff,
            HidDevice_kWemeetBtnLedOn,
            HidDevice_kWemeetBtnLedNotBlink,
            HidDevice_kWemeetBtnLedBlink
    })

    public @interface wemeetHidDeviceHidDeviceWemeetBtnLedState {}

    /**
     * The four states form two pairs, off and on at 0 and 1, and not blinking and blinking at 2
     * and 3. The annotation does not set flag = true, so lint treats them as single choices and
     * not as bits to combine.
     */
    public static final int HidDevice_kWemeetBtnLedOff = 0;
    public static final int HidDevice_kWemeetBtnLedOn = 1;
    public static final int HidDevice_kWemeetBtnLedNotBlink = 2;
    public static final int HidDevice_kWemeetBtnLedBlink = 3;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            HidDevice_kCameraLedIdle,
            HidDevice_kCameraLedOff,
            HidDevice_kCameraLedOn,
            HidDevice_kCameraLedBlocked
    })

    public @interface wemeetHidDeviceHidDeviceCameraBtnLedState {}

    /**
     * Idle at 0 is kept apart from Off at 1, and Blocked at 3 is a fourth state beyond on and off;
     * a zeroed value therefore reads as Idle.
     */
    public static final int HidDevice_kCameraLedIdle = 0;
    public static final int HidDevice_kCameraLedOff = 1;
    public static final int HidDevice_kCameraLedOn = 2;
    public static final int HidDevice_kCameraLedBlocked = 3;

}
