package com.tencent.wemeet.sdk.util

import android.app.Activity
import androidx.activity.ComponentActivity

object ActivityUtil {
    /**
     * True while the screen takes back presses itself (an enabled back callback), so a swipe-back
     * gesture must leave them to it.
     */
    fun isInterceptingBack(activity: Activity): Boolean {
        return (activity as? ComponentActivity)?.onBackPressedDispatcher?.hasEnabledCallbacks() == true
    }
}
