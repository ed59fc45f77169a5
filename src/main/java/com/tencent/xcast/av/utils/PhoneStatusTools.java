package com.tencent.xcast.av.utils;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Phone state for the media engine, which yields the audio device during calls.
 */
public class PhoneStatusTools {
    private PhoneStatusTools() {
    }

    /** events as TelephonyManager.listen takes them; 0 stops listener. */
    @SuppressWarnings("deprecation")
    public static void listen(Context context, PhoneStateListener listener, int events) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            telephony.listen(listener, events);
        }
    }
}
