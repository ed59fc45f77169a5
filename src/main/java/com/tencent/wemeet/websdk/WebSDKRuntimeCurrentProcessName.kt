/*
 * Callable returning the current process name from WebSDKRuntime's delegate on each call.
 */
package com.tencent.wemeet.websdk

internal object WebSDKRuntimeCurrentProcessName : () -> String {
    override fun invoke(): String {
        return WebSDKRuntime.delegate.getCurrentProcessName()
    }
}
