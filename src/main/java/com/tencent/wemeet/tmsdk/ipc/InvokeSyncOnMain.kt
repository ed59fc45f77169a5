package com.tencent.wemeet.tmsdk.ipc

import android.os.Bundle
import com.tencent.wemeet.tmsdk.impl.ServiceRouter
import com.tencent.wemeet.tmsdk.util.bundleToDebugString
import com.tencent.wemeet.tmsdk.util.put
import com.tencent.wemeet.tmsdk.util.logger.SdkLogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs the service action on the main thread and stores its outcome in [result].
internal suspend fun invokeSyncOnMain(
    result: Bundle,
    serviceType: Const.ServiceType,
    action: Const.Action,
    params: Bundle?,
    receiver: WeMeetBinder,
) = withContext(Dispatchers.Main) {
    val service = ServiceRouter.instance.getServiceImpl(serviceType)
    // An action with no handler answers "not supported" instead of code 0 with no result.
    if (!service.handles(action)) {
        result.putInt("code", Const.ERROR_NOT_SUPPORTED)
        result.putString("msg", "$action is not supported")
        return@withContext result
    }
    // The code is written first, so if invokeAction throws, the bundle already holds code 0 but no
    // result.
    result.putInt("code", 0)
    result.put(
        "result",
        service.invokeAction(
            action,
            params,
            receiver.getRemoteCallback()
        )
    )
    SdkLogUtils.instance.info { "invoke sync callback: ${result.bundleToDebugString()}" }
    // Returns the caller's own bundle, filled in place.
    result
}
