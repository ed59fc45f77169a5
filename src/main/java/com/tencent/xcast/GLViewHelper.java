package com.tencent.xcast;

import com.tencent.avlab.sdk.Platform;

/**
 * Debug switches of the video views: any flag set makes them log how they bind streams.
 */
public class GLViewHelper {
    private static final String TAG = "GLViewHelper";
    private static volatile int sDebugFlags;

    private GLViewHelper() {
    }

    public static void setDebugFlags(int flags) {
        sDebugFlags = flags;
    }

    static boolean isDebugEnabled() {
        return sDebugFlags != 0;
    }

    static void log(String message) {
        Platform.logDebug(TAG, message);
    }
}
