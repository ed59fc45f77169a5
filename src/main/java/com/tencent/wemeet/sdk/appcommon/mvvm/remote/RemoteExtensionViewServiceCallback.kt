/*
 * Binder stub the main process calls to ask this process for a view, which is built later in a
 * coroutine on scope.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm.remote

import com.tencent.wemeet.sdk.appcommon.IRemoteExtensionViewServiceInterface
import com.tencent.wemeet.sdk.appcommon.Variant

import kotlinx.coroutines.launch

class RemoteExtensionViewServiceCallback : IRemoteExtensionViewServiceInterface.Stub() {

    override fun createView(params: Variant?): Boolean {
        scope.launch { RemoteExtensionViewService.createView(params) }
        // True only means the request was launched. The creation result goes back separately
        // through onViewCreated.
        return true
    }
}
