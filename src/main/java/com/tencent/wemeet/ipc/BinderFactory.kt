package com.tencent.wemeet.ipc

import android.os.Bundle
import android.os.IBinder

/**
 * Makes the binder another process asked for by this factory's class name; the binder may come
 * later, through [callback].
 */
interface BinderFactory {
    fun createBinder(params: Bundle?, callback: (IBinder) -> Unit)
}
