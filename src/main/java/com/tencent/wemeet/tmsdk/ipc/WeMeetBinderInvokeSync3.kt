package com.tencent.wemeet.tmsdk.ipc

import android.os.Bundle
import com.tencent.wemeet.tmsdk.impl.ServiceRouter
import com.tencent.wemeet.tmsdk.util.bundleToDebugString
import com.tencent.wemeet.tmsdk.util.put
import com.tencent.wemeet.tmsdk.util.logger.SdkLogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs the service action on the main thread and stores its outcome in [result].
internal suspend fun WeMeetBinderInvokeSync3(
    result: Bundle,
    serviceType: Const.ServiceType,
    action: Const.Action,
    params: Bundle?,
    receiver: WeMeetBinder,
) = withContext(Dispatchers.Main) {
    // The code is written first, so if invokeAction throws, the bundle already holds code 0 but no
    // result.
    result.putInt("code", 0)
    result.put(
        "result",
        ServiceRouter.instance.getServiceImpl(serviceType).invokeAction(
            action,
            params,
            receiver.getRemoteCallback()
        )
    )
    SdkLogUtils.instance.info { "invoke sync callback: ${result.bundleToDebugString()}" }
    // Returns the caller's own bundle, filled in place.
    result
}
