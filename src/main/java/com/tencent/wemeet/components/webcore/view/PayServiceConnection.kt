/*
 * Links the pay view to the bound auth service. On connect the binder is turned into an
 * AuthService interface and handed to the view; on disconnect null is passed in its place. Both
 * events are logged only when debug logging is on.
 */
package com.tencent.wemeet.components.webcore.view

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.tencent.wemeet.sdk.auth.aidl.AuthService
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class PayServiceConnection internal constructor(private val payView: PayBrowserView) : ServiceConnection {
    override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder) {
        val tag = LogTag.DEFAULT
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, tag.name, "onServiceConnected", null, "unknown_file", "unknown_method", 0)
        }
        // Standard AIDL asInterface: returns the local object for an in-process binder, otherwise
        // a proxy that makes IPC calls.
        val service = AuthService.Stub.asInterface(iBinder)
        payView.setAuthListener(service)
    }

    override fun onServiceDisconnected(componentName: ComponentName?) {
        val tag = LogTag.DEFAULT
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, tag.name, "onServiceDisconnected", null, "unknown_file", "unknown_method", 0)
        }
        payView.setAuthListener(null)
    }
}
