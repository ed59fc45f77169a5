/*
 * Builds extension views in this process when the main process asks for them, and reports each
 * result back through a proxy to the main process. connectMainExtensionViewService must run first:
 * it gets the main-process binder, hands over a callback stub that the main process uses to reach
 * createView, and watches that binder for death. Until then, or after onDead, mainProxy is null
 * and every reply is skipped. Views are matched across the two processes by the numeric refs kept
 * in GlobalViewRefTable.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm.remote

import android.os.Bundle
import android.os.IBinder

import com.tencent.wemeet.ipc.RemoteCommunicateCtrl
import com.tencent.wemeet.ipc.callSafely
import com.tencent.wemeet.ipc.requireRemoteProcess
import com.tencent.wemeet.sdk.appcommon.IRemoteExtensionViewServiceInterface
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ExtensionFactory
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping
import com.tencent.wemeet.sdk.appcommon.mvvm.MainExtensionViewServiceFactory
import com.tencent.wemeet.sdk.appcommon.mvvm._MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.reference.GlobalViewRefTable
import com.tencent.wemeet.sdk.util.BinderDeathFlag
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmp.MainExtensionViewServiceProxy

import kotlinx.coroutines.runBlocking

internal object RemoteExtensionViewService : ExtensionFactory() {

    /**
     * Null before connecting and after the main binder dies. Each use goes through ?. so replies
     * are silently dropped in those states.
     */
    private var mainProxy: MainExtensionViewServiceProxy? = null
    private val binderDeathRecipient = IBinder.DeathRecipient { onDead() }

    /**
     * 供主进程远程调用
     */
    internal fun createView(param: Variant?) {
        val map = param?.asMap()
        // A null or non-map param still gets a reply, with ref 0, so the main process hears back
        // for this request.
        if (map == null) {
            mainProxy?.callSafely { onViewCreated(param, 0L) }
            return
        }
        val parentView = map["parent_view"].asInteger()


        // the parent view may have been destroyed before this event was processed
        if (GlobalViewRefTable[parentView] == null) {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "parentView destroyed, ignore", null, "unknown_file", "unknown_method", 0)
            return
        }


        val layoutResId = map.getInt("layout_res_id")
        val module = map.getString("module_runtime")
        val bizId = map.getString("view_type")

        LoggerHolder.log(6, LogTag.DEFAULT.name, "layoutResId = $layoutResId, module = ${module}", null, "unknown_file", "unknown_method", 0)
        val tmpRef = map["remote_ref"].asInteger()
        val view = createExtensionInternal(bizId, map, module, null, ViewMapping.DefaultViewCreator(layoutResId))
        // Group views use the ref the table already holds for them. Any other view is stored under
        // the remote_ref sent by the main process, so both processes refer to it by the same
        // number.
        val viewRef = if (view is _MVVMViewGroup<*, *>) {
                GlobalViewRefTable.getRef(view)
            } else {
                GlobalViewRefTable.setRef(view, tmpRef)
                tmpRef
            }
        // Throws IllegalStateException on a zero ref, so 0 reaches the main process only from the
        // null-param path above.
        check(viewRef != 0L)
        // 通知主进程创建结果
        mainProxy?.callSafely { onViewCreated(param, viewRef) }
    }


    fun createMainExtensionServiceBinder(irevsi: IRemoteExtensionViewServiceInterface): MainExtensionViewServiceProxy? {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "mainExtensionServiceBinder", null, "unknown_file", "unknown_method", 0)
        requireRemoteProcess("mainExtensionServiceBinder")
        // The callback's binder travels in the bundle under "webProxy", which gives the main
        // process a channel to call createView back in this process.
        val binder = RemoteCommunicateCtrl.instance.createMainBinderBlock(MainExtensionViewServiceFactory::class.java.name, Bundle().apply {
            putBinder("webProxy", irevsi.asBinder())
        })
        LoggerHolder.log(6, LogTag.DEFAULT.name, "mainExtensionServiceBinder,  $binder", null, "unknown_file", "unknown_method", 0)
        return MainExtensionViewServiceProxy.Stub.asInterface(binder)
    }

    /**
     * Runs when the main binder dies. It unlinks the recipient, clears the proxy so later replies
     * are skipped, and sets the shared death flag.
     */
    private fun onDead() {
        mainProxy?.asBinder()?.unlinkToDeath(binderDeathRecipient, 0)
        mainProxy = null
        BinderDeathFlag.instance.setBinderDead(true)
    }

    @Throws(InterruptedException::class)
    fun connectMainExtensionViewService() {
        // runBlocking keeps the caller waiting until the proxy is assigned and linked for death
        // notice.
        runBlocking {
            mainProxy = createMainExtensionServiceBinder(RemoteExtensionViewServiceCallback())
            mainProxy?.asBinder()?.linkToDeath(binderDeathRecipient, 0)
        }
    }

}
