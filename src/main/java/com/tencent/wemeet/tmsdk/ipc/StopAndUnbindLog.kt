/*
 * Supplies the fixed log message for stopping and unbinding the service.
 */
package com.tencent.wemeet.tmsdk.ipc

internal object StopAndUnbindLog : () -> String {

    override fun invoke(): String {
        return "stop and unbind service"
    }
}
