/*
 * Callable asking WebSDKRuntime's delegate whether this is the web process; the result is
 * nullable.
 */
package com.tencent.wemeet.websdk

internal object WebSDKRuntimeIsWebProcess : () -> Boolean? {
    override fun invoke(): Boolean? {
        return WebSDKRuntime.delegate.isWebProcess()
    }
}
