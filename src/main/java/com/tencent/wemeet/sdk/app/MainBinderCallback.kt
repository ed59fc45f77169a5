/*
 * Turns a received binder into an IMainBinder proxy, wraps it, and completes
 * ActivityManagerHolder.managerDeferred with it.
 */
package com.tencent.wemeet.sdk.app

import android.os.IBinder

internal object MainBinderCallback : (IBinder) -> Unit {
    override fun invoke(binder: IBinder) {
        ActivityManagerHolder.managerDeferred.complete(
            ActivityManagerHolder.ActivityManagerWrapper(
                IMainBinder.Stub.asInterface(
                    binder
                )
            )
        )
    }
}
