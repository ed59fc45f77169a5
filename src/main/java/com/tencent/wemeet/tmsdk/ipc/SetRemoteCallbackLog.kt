/*
 * Builds a log line for a remote callback; a null callback prints as "null".
 */
package com.tencent.wemeet.tmsdk.ipc

internal class SetRemoteCallbackLog(
    val callback: RemoteCallback?,
) : () -> String {
    override fun invoke(): String {
        return "WeMeetBinder setRemoteCallback: $callback"
    }
}
