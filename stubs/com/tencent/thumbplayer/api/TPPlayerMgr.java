// Stand-in for ThumbPlayer's TPPlayerMgr (outside code, a media player). The platform player that
// does the work here needs no set-up; the log listener gets the players' warnings and errors.
package com.tencent.thumbplayer.api;

import android.content.Context;

public class TPPlayerMgr {
    private static OnLogListener logListener;

    private TPPlayerMgr() {
    }

    /** Takes the player's log lines; each returns 0. */
    public interface OnLogListener {
        int v(String tag, String msg);

        int d(String tag, String msg);

        int i(String tag, String msg);

        int w(String tag, String msg);

        int e(String tag, String msg);
    }

    public static void setOnLogListener(OnLogListener listener) {
        logListener = listener;
    }

    static void logError(String tag, String msg) {
        if (logListener != null) {
            logListener.e(tag, msg);
        }
    }

    public static void initSdk(Context context, TPInitParams params) {
    }

    public static void setDebugEnable(boolean enable) {
    }

    public static void setProxyEnable(boolean enable) {
    }

    public static void setPropertyBool(String key, boolean value) {
    }
}
