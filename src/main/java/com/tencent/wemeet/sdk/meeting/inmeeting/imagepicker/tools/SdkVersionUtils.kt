package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools

import android.os.Build

object SdkVersionUtils {
    /**
     * True from Android Q (API 29) on, where picked items come as content uris and are copied
     * into the sandbox.
     */
    @JvmStatic
    fun checkedAndroid_Q(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
