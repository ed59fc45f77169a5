/*
 * Answers every createBinder request with the single ViewModelServer object, ignoring params, so
 * all requesters share one server; the callback is called synchronously.
 */
package com.tencent.wemeet.sdk.appcommon.remote

import android.os.Bundle
import android.os.IBinder
import com.tencent.wemeet.ipc.BinderFactory
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class ViewModelServerBinderFactory:BinderFactory {
    override fun createBinder(params: Bundle?, callback: (IBinder) -> Unit) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        callback(ViewModelServer)
    }
}
