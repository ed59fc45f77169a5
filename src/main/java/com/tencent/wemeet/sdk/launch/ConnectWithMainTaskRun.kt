/*
 * Suspends while RemoteManager connects this process to the main process.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.ipc.RemoteManager

internal suspend fun connectWithMainTask() {
    RemoteManager.instance.connectMainProcess()
}
