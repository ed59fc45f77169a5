package com.tencent.wemeet.sdk.base

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

/**
 * Hands messages to the activity's handleMessage; holds the activity weakly, so pending
 * messages don't keep a finished activity alive.
 */
class ActivityHandler(activity: BaseActivity, looper: Looper) : Handler(looper) {
    private val activityRef = WeakReference(activity)

    override fun handleMessage(msg: Message) {
        activityRef.get()?.handleMessage(msg)
    }
}
