/*
 * Callable that returns the Application from WebSDKRuntime's delegate on each call.
 */
package com.tencent.wemeet.websdk

import android.app.Application

internal object WebSDKRuntimeApplication : () -> Application {
    override fun invoke(): Application {
        return WebSDKRuntime.delegate.getApplication()
    }
}
