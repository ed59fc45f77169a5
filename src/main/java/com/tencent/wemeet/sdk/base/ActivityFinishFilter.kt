package com.tencent.wemeet.sdk.base

import android.app.Activity

/**
 * Picks which activities ActivityStackManager.finishAll finishes.
 */
interface ActivityFinishFilter {
    fun shouldFinish(activity: Activity): Boolean
}
