/*
 * Keeps the current remote extension view proxy and passes view creation on to it. setProxy links
 * a death recipient, stores the proxy and reports a connection on the main dispatcher. When that
 * binder dies, the proxy is cleared and a disconnection is reported, but only if the dead proxy is
 * still the current one. createView forwards to the proxy when one is set. Otherwise it writes
 * remote_ref 0 into the params and returns false. onViewCreated accepts a result only when the
 * returned view reference matches that remote_ref.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.os.IBinder
import android.os.RemoteException
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.IRemoteExtensionViewServiceInterface
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.coroutines.MainCoroutineScope
import com.tencent.wemeet.sdk.os.WebProcessHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmp.MainExtensionViewServiceProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object MainExtensionViewServiceStub : MainExtensionViewServiceProxy.BundleCallbackStub() {

    /**
     * The field is volatile because binderDied runs on a binder thread, while other threads read
     * the field.
     */
    @Volatile
    private var webProxy: IRemoteExtensionViewServiceInterface? = null

    internal fun setProxy(mainProxy: IRemoteExtensionViewServiceInterface) {
        val deathRecipient = object : IBinder.DeathRecipient {
            override fun binderDied() {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "webProxy is dead, last ${webProxy.toString()}},webProcessAlive: ${WebProcessHelper.isWebProcessAlive(AppContextHolder.get())}", null, "unknown_file", "unknown_method", 0)
                mainProxy.asBinder().unlinkToDeath(this, 0)
                // If a newer proxy has been set since, the late death of the old one must not
                // clear it or report a disconnection.
                if (webProxy !== mainProxy) return
                webProxy = null
                // Main.immediate runs the block at once when already on the main thread, and
                // otherwise posts it there.
                MainCoroutineScope.launch(Dispatchers.Main.immediate) {
                    onRemoteExtensionDeath()
                }
            }
        }
        // linkToDeath throws RemoteException if the binder is already dead, so webProxy keeps its
        // earlier value in that case.
        mainProxy.asBinder().linkToDeath(deathRecipient, 0)
        webProxy = mainProxy
        MainCoroutineScope.launch(Dispatchers.Main.immediate) {
            onRemoteExtensionConnected()
        }
    }

    private fun onRemoteExtensionConnected() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        // This is the same service call made on death, but with true instead of false, so the
        // module sees both connection states.
        ModuleRuntime.app.getService(12).call(29, Variant.ofBoolean(true).variant, Variant.EMPTY)
    }

    private fun onRemoteExtensionDeath() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        ModuleRuntime.app.getService(12).call(29, Variant.ofBoolean(false).variant, Variant.EMPTY)
    }

    @Throws(RemoteException::class)
    internal fun createView(param: Variant?): Boolean {
        return if (webProxy == null) {
            // Setting remote_ref to 0 in the params tells the caller that no remote view was
            // requested.
            param?.asMap()?.set("remote_ref", 0L)
            LoggerHolder.log(1, LogTag.DEFAULT.name, "create failed , web proxy = null", null, "unknown_file", "unknown_method", 0)
            false
        } else {
            webProxy?.createView(param)
            true
        }
    }

    override fun onViewCreated(params: Variant?, viewRef: Long) {
        // A missing map, a missing key or a different reference only logs a failure, and nothing
        // else happens.
        if (params?.asMap()?.getInteger("remote_ref") != viewRef) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "create remote extension failed : $viewRef, $params", null, "unknown_file", "unknown_method", 0)
            return
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "remote extension onViewCreated: $params, $viewRef", null, "unknown_file", "unknown_method", 0)
    }

}
