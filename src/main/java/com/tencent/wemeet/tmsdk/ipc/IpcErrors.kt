package com.tencent.wemeet.tmsdk.ipc

/**
 * What an in-meeting query returns when its synchronous call failed.
 */
internal object IpcErrors {
    fun handle(e: SyncCallException): String = e.toErrorInfo()
}
