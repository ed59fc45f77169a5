package com.tencent.wemeet.ipc

/**
 * Sticky in a remote process while it is linked to the main process.
 */
data class ConnectedEvent(val remoteId: Int, val processId: Int)
