/*
 * Launch task that starts connectWithMainTask on MainCoroutineScope with the Default dispatcher,
 * so run returns at once and the connection work happens off the calling thread.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.coroutines.MainCoroutineScope
import com.tencent.wemeet.sdk.wmlaunch.LaunchTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConnectWithMainTask(name: String = "ConnectWithMainTask") : LaunchTask(name) {
    override fun run() {
        MainCoroutineScope.launch(Dispatchers.Default) {
            connectWithMainTask()
        }
    }
}
