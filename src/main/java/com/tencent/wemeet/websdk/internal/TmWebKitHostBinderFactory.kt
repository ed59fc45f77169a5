package com.tencent.wemeet.websdk.internal

import android.os.Bundle
import android.os.IBinder
import com.tencent.wemeet.ipc.BinderFactory

/**
 * Made in the main process when a web process asks for the web kit host: links the session the
 * request carries and hands back the host.
 */
class TmWebKitHostBinderFactory : BinderFactory {
    override fun createBinder(params: Bundle?, callback: (IBinder) -> Unit) {
        val session = SessionProxy.Stub.asInterface(params?.getBinder("session"))
        if (session != null) {
            WebKitHostImpl.linkSessionProxy(session)
        }
        callback.invoke(WebKitHostImpl)
    }
}
