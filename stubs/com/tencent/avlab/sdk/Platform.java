// Stand-in for the Xcast media engine's Platform (outside code): its logging, handed to Android's
// log.
package com.tencent.avlab.sdk;

import android.util.Log;

public class Platform {
    private Platform() {
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
