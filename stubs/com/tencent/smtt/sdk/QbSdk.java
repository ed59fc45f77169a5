// Stand-in for the X5 browser engine's QbSdk (outside code). No X5 core is installed on this
// machine: versions are 0, the core is never initialised, and web views are the system's.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

public class QbSdk {
    private QbSdk() {
    }

    /** The version of the installed X5 core; 0 when none is installed. */
    public static int getTbsVersion(Context context) {
        return 0;
    }

    /** The version of the X5 SDK in the app; 0, there is none. */
    public static int getTbsSdkVersion() {
        return 0;
    }

    public static boolean isTbsCoreInited() {
        return false;
    }

    /** The settings tune how an X5 core is loaded; there is none to load. */
    public static void initTbsSettings(Map<String, Object> map) {
    }

    /** Web views here are always the system's. */
    public static void forceSysWebView() {
    }
}
