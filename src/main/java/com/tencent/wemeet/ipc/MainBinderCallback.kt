/*
 * Receives a binder on the callback and completes the shared deferred with it, which resumes
 * whoever awaits that deferred, even when the binder is null. The factory class name only appears
 * in the log line.
 */
package com.tencent.wemeet.ipc

import android.os.IBinder
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.CompletableDeferred

internal class MainBinderCallback(
    private val deferred: CompletableDeferred<IBinder?>,
    private val factoryClassName: String
) : BinderCallback() {

    override fun onBinderReceived(binder: IBinder?) {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "RemoteCommunicateCtrl::createMainBinderSafely, callback, factoryClsName = $factoryClassName, binder = $binder",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        // A second callback does not change the result, since completing an already completed
        // CompletableDeferred returns false and leaves the first binder in place.
        deferred.complete(binder)
    }

}
