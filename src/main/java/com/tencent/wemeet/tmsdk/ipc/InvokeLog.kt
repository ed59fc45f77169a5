/*
 * Builds a log line naming the service type, action and params of an invocation, formatted only
 * when invoked.
 */
package com.tencent.wemeet.tmsdk.ipc

import android.os.Bundle
import com.tencent.wemeet.tmsdk.util.bundleToDebugString

internal class InvokeLog(
    val serviceType: Const.ServiceType,
    val action: Const.Action,
    val params: Bundle?,
) : () -> String {
    override fun invoke(): String {
        // A null bundle skips formatting and prints as "params: null".
        return "invoke service: $serviceType, cmd: $action, params: ${params?.bundleToDebugString()}"
    }
}
