package com.tencent.wemeet.ipc

/**
 * Sticky in a remote process once it is linked to the main process, for screens that wait for it.
 */
class RemoteConnectedEvent
