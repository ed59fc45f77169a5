/*
 * Builds a log line for a synchronous invocation, with its service type, action and params,
 * formatted only when invoked.
 */
package com.tencent.wemeet.tmsdk.ipc

import android.os.Bundle
import com.tencent.wemeet.tmsdk.util.bundleToDebugString

internal class InvokeSyncLog(
    val serviceType: Const.ServiceType,
    val action: Const.Action,
    val params: Bundle?,
) : () -> String {
    override fun invoke(): String {
        // A null bundle skips formatting and prints as "params: null".
        return "invoke sync service: $serviceType, cmd: $action, params: ${params?.bundleToDebugString()}"
    }
}
