/*
 * Serves binder calls that create remote view models. Each create builds a new RemoteViewModelStub
 * from the module, type and callbacks, ignores props, and returns it as the IPC result. Any
 * throwable from construction is logged and then rethrown unchanged.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import com.tencent.wemeet.sdk.appcommon.IRemoteViewModel
import com.tencent.wemeet.sdk.appcommon.IRemoteViewModelCallbacks
import com.tencent.wemeet.sdk.appcommon.IRemoteViewModelLifecycle
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * (Internal API) Create remote view model stub for IPC calls.
 *
 * @suppress
 */
internal object RemoteViewModelLifecycleStub : IRemoteViewModelLifecycle.Stub() {
    override fun create(
        module: String,
        type: Int,
        props: IntArray?,
        callbacks: IRemoteViewModelCallbacks
    ): IRemoteViewModel {
        try {
            return RemoteViewModelStub(module, type, callbacks)
        } catch (e: Throwable) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
            throw e
        }
    }
}
