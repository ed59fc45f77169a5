/*
 * Forwards each ServiceConnection callback to the RemoteManager instance. A connection passes the
 * binder on, while the other three callbacks report a disconnect, each tagged with a reason naming
 * the callback that fired.
 */
package com.tencent.wemeet.ipc

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

internal class RemoteServiceConnection : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder) =
        RemoteManager.notifyConnected(RemoteManager.instance, service)

    override fun onServiceDisconnected(name: ComponentName?) =
        RemoteManager.notifyDisconnected(RemoteManager.instance, "onServiceDisconnected")

    override fun onBindingDied(name: ComponentName) =
        RemoteManager.notifyDisconnected(RemoteManager.instance, "onBindingDied")

    override fun onNullBinding(name: ComponentName) =
        RemoteManager.notifyDisconnected(RemoteManager.instance, "onNullBinding")
}
