package com.tencent.wemeet.sdk.appcommon.define.resource.common.quick_record_entrance;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Event ids and call-function ids match only from 0 to 8. From 9 onward, the call set inserts two
 * extra ids, so every later name sits two higher in the call set than in the event set.
 */
public class ModelDefine {
    /**
     * The list is not in numeric order, and only membership matters. SOURCE retention limits the
     * check to build-time lint.
     */
    @IntDef({
            QuickRecordEntrance_kEventShorcutStartStopRecord,
            QuickRecordEntrance_kEventShorcutPauseResumeRecord,
            QuickRecordEntrance_kEventGetAllShortcutKeyData,
            QuickRecordEntrance_kEventOnRedDotNumChanged,
            QuickRecordEntrance_kEventOnIsQuickRecordOnAllTab,
            QuickRecordEntrance_kEventHandleParseScheme,
            QuickRecordEntrance_kEventGoToQuickRecordTab,
            QuickRecordEntrance_kEventGetHasMeetingCloudRecord,
            QuickRecordEntrance_kEventGetQuickRecordEnable,
            QuickRecordEntrance_kEventGetQuickRecordMixGrayEnable,
            QuickRecordEntrance_kEventGetShortcutKeyPathInfo,
            QuickRecordEntrance_KEventGetPreloadMeetingRecord,
            QuickRecordEntrance_kEventGetShortcutKeyMixGrayEnable,
            QuickRecordEntrance_kEventKeyPressed,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetQuickRecordEntranceQuickRecordEntranceMessageEvent {}

    /**
     * Event ids run from 0 to 13 with no gaps. The listing here is by value, while the annotation
     * above lists them in a different order.
     */
    public static final int QuickRecordEntrance_kEventShorcutStartStopRecord = 0;     // Shortcut key to start stop recording
    public static final int QuickRecordEntrance_kEventShorcutPauseResumeRecord = 1;   // Shortcut key to pause or resume recording
    public static final int QuickRecordEntrance_kEventGetShortcutKeyPathInfo = 2;     // Return the path configuration of preference
    public static final int QuickRecordEntrance_kEventGetQuickRecordEnable = 3;
    public static final int QuickRecordEntrance_kEventGetQuickRecordMixGrayEnable = 4;
    public static final int QuickRecordEntrance_kEventGetShortcutKeyMixGrayEnable = 5;
    public static final int QuickRecordEntrance_kEventKeyPressed = 6;                 // Return the key pressed
    public static final int QuickRecordEntrance_kEventHandleParseScheme = 7;          //  when scheme is global shortcut key pressed
    public static final int QuickRecordEntrance_kEventGetAllShortcutKeyData = 8;      // Get all shortcut key data
    public static final int QuickRecordEntrance_kEventOnRedDotNumChanged = 9;         // Notify Red dot changed
    public static final int QuickRecordEntrance_kEventOnIsQuickRecordOnAllTab = 10;
    /**
     * This name begins with a capital "KEvent", unlike the other constants, so references must use
     * this exact spelling.
     */
    public static final int QuickRecordEntrance_KEventGetPreloadMeetingRecord = 11;   // Get if there are any meeting records
    public static final int QuickRecordEntrance_kEventGoToQuickRecordTab = 12;        // Return to quick record tab
    public static final int QuickRecordEntrance_kEventGetHasMeetingCloudRecord = 13;  // Get if there are any meeting records




    @IntDef({
            QuickRecordEntrance_kCallFuncShorcutStartStopRecord,
            QuickRecordEntrance_kCallFuncShorcutPauseResumeRecord,
            QuickRecordEntrance_kCallFuncGetShortcutKeyPathInfo,
            QuickRecordEntrance_kCallFuncGetQuickRecordEnable,
            QuickRecordEntrance_kCallFuncGetQuickRecordMixGrayEnable,
            QuickRecordEntrance_kCallFuncGetShortcutKeyMixGrayEnable,
            QuickRecordEntrance_kCallFuncKeyPressed,
            QuickRecordEntrance_kCallFuncHandleParseScheme,
            QuickRecordEntrance_kCallFuncGetAllShortcutKeyData,
            QuickRecordEntrance_kCallFuncSetNeedGoToSecondPage,
            QuickRecordEntrance_kCallFuncGetNeedGoToSecondPage,
            QuickRecordEntrance_kCallFuncOnRedDotNumChanged,
            QuickRecordEntrance_kCallFuncIsQuickRecordOnAllTab,
            QuickRecordEntrance_kCallFuncGetPreloadMeetingRecord,
            QuickRecordEntrance_kCallFuncGoToQuickRecordTab,
            QuickRecordEntrance_kCallFuncGetHasMeetingCloudRecord,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetQuickRecordEntranceQuickRecordEntranceMessageCallFunc {}

    public static final int QuickRecordEntrance_kCallFuncShorcutStartStopRecord = 0;     // Shortcut key to start stop recording
    public static final int QuickRecordEntrance_kCallFuncShorcutPauseResumeRecord = 1;   // Shortcut key to pause or resume recording
    public static final int QuickRecordEntrance_kCallFuncGetShortcutKeyPathInfo = 2;     // Return the path configuration of preference
    public static final int QuickRecordEntrance_kCallFuncGetQuickRecordEnable = 3;
    public static final int QuickRecordEntrance_kCallFuncGetQuickRecordMixGrayEnable = 4;
    public static final int QuickRecordEntrance_kCallFuncGetShortcutKeyMixGrayEnable = 5;
    public static final int QuickRecordEntrance_kCallFuncKeyPressed = 6;                 // Return the key pressed
    public static final int QuickRecordEntrance_kCallFuncHandleParseScheme = 7;          //  when scheme is global shortcut key pressed
    public static final int QuickRecordEntrance_kCallFuncGetAllShortcutKeyData = 8;      // Get all shortcut key data
    /**
     * SetNeedGoToSecondPage (9) and GetNeedGoToSecondPage (10) have no event counterpart and push
     * the following call ids up by two. For example, OnRedDotNumChanged is 9 as an event but 11 as
     * a call function, and GoToQuickRecordTab is 12 versus 14.
     */
    public static final int QuickRecordEntrance_kCallFuncSetNeedGoToSecondPage = 9;      // Goto Second Page
    public static final int QuickRecordEntrance_kCallFuncGetNeedGoToSecondPage = 10;      // Goto Second Page
    public static final int QuickRecordEntrance_kCallFuncOnRedDotNumChanged = 11;         // Notify Red dot changed
    /**
     * The call name omits the leading "On" that the event name OnIsQuickRecordOnAllTab has. The
     * event value is 10 and the call-function value is 12.
     */
    public static final int QuickRecordEntrance_kCallFuncIsQuickRecordOnAllTab = 12;
    public static final int QuickRecordEntrance_kCallFuncGetPreloadMeetingRecord = 13;   // Get if there are any meeting records
    public static final int QuickRecordEntrance_kCallFuncGoToQuickRecordTab = 14;        // Return to quick record tab
    public static final int QuickRecordEntrance_kCallFuncGetHasMeetingCloudRecord = 15;  // Get if there are any meeting records




}
