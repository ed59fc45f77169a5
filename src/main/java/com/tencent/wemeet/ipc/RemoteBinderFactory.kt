package com.tencent.wemeet.ipc

import android.os.Bundle
import android.os.IBinder

/**
 * Creates binders for the other process: the factory is instantiated from the class name it sent.
 */
internal object RemoteBinderFactory {
    fun createBinder(factoryClsName: String, bundle: Bundle?, callback: (IBinder) -> Unit) {
        val factory = Class.forName(factoryClsName).getDeclaredConstructor().apply { isAccessible = true }
            .newInstance() as BinderFactory
        factory.createBinder(bundle, callback)
    }
}
