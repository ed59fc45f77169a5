/*
 * Holds this process's cross-process service interface and hands out ServiceClient wrappers. On
 * first use the object registers with EventBus; sticky connect and disconnect events, delivered on
 * the main thread, update CROSS_PROCESS_BIND_CONDITION. On connect it drains queued IPC messages
 * and runs a one-shot web initializer; on disconnect it clears the cached interface and sets the
 * binder death flag. getServiceClient reuses the cached interface while its binder is alive and
 * otherwise creates a new one.
 */
package com.tencent.wemeet.sdk.appcommon.remote

import com.tencent.wemeet.ipc.BinderHelper
import com.tencent.wemeet.ipc.ConnectedEvent
import com.tencent.wemeet.ipc.DisconnectedEvent
import com.tencent.wemeet.ipc.RemoteRuntime
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.sdk.util.BinderDeathFlag
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.concurrent.atomic.AtomicReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object WebClient {
    private const val TAG = "WebClient"
    /**
     * Replaced by getServiceClient and cleared by onDisconnected.
     */
    private val serviceInterfaceRef = AtomicReference<ServiceInterface?>(null)

    private var webProcessInitializer: WebProcessInitializer? = null

    var CROSS_PROCESS_BIND_CONDITION = false

    init {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "WebClient::init", null, "unknown_file", "unknown_method", 0)
        //注册 eventbus
        EventBus.getDefault().register(this)
        RemoteRuntime.remoteId = 1
    }

    /**
     * Being sticky, the last connect event posted before registration is still delivered once this
     * object registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Throws(InterruptedException::class)
    fun onConnected(event: ConnectedEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "WebClient::onConnected", null, "unknown_file", "unknown_method", 0)
        CROSS_PROCESS_BIND_CONDITION = true
        //跨进程通信已就绪，处理队列中尚未发送的消息
        IPCQueueProcessingCenter.processNextMessage()
        //初始化web进程
        webProcessInitializer?.initWeb()
        // Cleared so the initializer runs once; a later reconnect runs nothing unless a new one is
        // set.
        webProcessInitializer=null
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onDisconnected(event: DisconnectedEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "WebClient::onDisconnected", null, "unknown_file", "unknown_method", 0)
        serviceInterfaceRef.set(null)
        CROSS_PROCESS_BIND_CONDITION = false
        BinderDeathFlag.state.set(true)
    }

    /**
     *  设置初始化web进程方法，跨进程连接建立时回调一次
     */
    fun setInitWebProcess(impl: WebProcessInitializer) {
        // The initializer runs only on an onConnected delivered after it is set.
        webProcessInitializer=impl
    }

    /**
     *  得到通信接口，已有接口存活时直接复用，否则重新创建，失败时返回null
     *  -# serviceType 服务类型
     */
    fun getServiceClient(serviceType: Int): ServiceClient? {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$TAG::getServiceClient, serviceType = $serviceType, serviceInterface = ${serviceInterfaceRef.get()}", null, "unknown_file", "unknown_method", 0)
        // When blocked, returns null without touching the cached interface.
        if (ProcessUtils.isBlocked(AppContextHolder.baseSdkContext.isAppCommonReady())) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "serviceType = $serviceType", null, "unknown_file", "unknown_method", 0)
            return null
        }

        //返回已经有的接口
        serviceInterfaceRef.get()?.let {
            //检测 binder是否存活
            if (BinderHelper.isAlive(it)) {
                // Each call gets a fresh ServiceClient with the requested type, all sharing the
                // one interface.
                return ServiceClient(serviceType, it)
            }
        }
        //检测中的连接失效或者没有连接则创造新的
        return createWMPService()?.let {
            serviceInterfaceRef.set(it)
            ServiceClient(serviceType, it)
        }
    }
}
