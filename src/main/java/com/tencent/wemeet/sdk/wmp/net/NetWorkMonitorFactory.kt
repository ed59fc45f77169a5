/*
 * Creates BroadcastNetWorkMonitor(0) only on API level 23 exactly; every other level gets
 * NetWorkCallbackImpl.
 */
package com.tencent.wemeet.sdk.wmp.net

import android.os.Build

class NetWorkMonitorFactory() {

    fun createMonitor(): NetWorkMonitor {
        return when (Build.VERSION.SDK_INT) {
             Build.VERSION_CODES.M -> {
                 BroadcastNetWorkMonitor(0)
            }
            else -> NetWorkCallbackImpl()
        }
    }
}
