package com.tencent.wemeet.tmsdk.ipc

/**
 * Exposes the binding state and a way to stop and unbind.
 */
interface ServiceBindingControl {

    val isBound: Boolean

    fun startAndBindService(): Boolean

    /** Drops the binding before another attempt. */
    fun unbind()

    /**
     * removeFromRecent is false when callers leave it out.
     */
    fun stopAndUnbindService(removeFromRecent: Boolean = false)
}
