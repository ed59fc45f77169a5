package com.tencent.wemeet.ipc

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

/**
 * Service death, null binding and disconnect all go through the same notifyDisconnected call; only
 * the reason string differs.
 */
internal class RemoteServiceConnection : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder) =
        RemoteManager.notifyConnected(service)

    override fun onServiceDisconnected(name: ComponentName?) =
        RemoteManager.notifyDisconnected("onServiceDisconnected")

    override fun onBindingDied(name: ComponentName) =
        RemoteManager.notifyDisconnected("onBindingDied")

    override fun onNullBinding(name: ComponentName) =
        RemoteManager.notifyDisconnected("onNullBinding")
}
