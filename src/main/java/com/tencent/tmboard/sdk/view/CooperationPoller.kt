/*
 * Calls UpdateCooperationData and reposts itself every 100 ms on the view's main handler until
 * removed.
 */
package com.tencent.tmboard.sdk.view

import com.tencent.tmboard.sdk.util.JniUtil

class CooperationPoller internal constructor(private val view: FlutterWhiteBoardView) : Runnable {

    override fun run() {
        JniUtil.UpdateCooperationData()
        FlutterWhiteBoardView.getMainHandler(view).postDelayed(this, 100)
    }

}
