package com.tencent.wemeet.ipc

/**
 * A remote process's link to the main process is gone: in the main process for that client, in
 * the remote process for its own link.
 */
data class DisconnectedEvent(val remoteId: Int, val processId: Int)
