/*
 * Lazily builds and caches one service object per ServiceType for the whole process. getService
 * checks the process on each call: inside the wemeet process it hands back the shared
 * implementation from getServiceImpl, anywhere else a cached proxy, so a given type always
 * resolves to one object per process.
 */
package com.tencent.wemeet.tmsdk.impl

import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.tmsdk.ipc.Const.ServiceType
import com.tencent.wemeet.tmsdk.ipc.ServiceImpl
import com.tencent.wemeet.tmsdk.proxy.AccountServiceCommonProxy
import com.tencent.wemeet.tmsdk.proxy.CommonServiceProxy
import com.tencent.wemeet.tmsdk.proxy.InMeetingServiceProxy
import com.tencent.wemeet.tmsdk.proxy.PreMeetingServiceProxy
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands out one object per service type: in the wemeet process the implementations, elsewhere the
 * proxies that reach them over the binder. The binder always asks for the implementations.
 */
internal class ServiceRouter private constructor() {

    private val proxies = ConcurrentHashMap<ServiceType, Any>()
    /**
     * Kept apart from the proxies so that neither cache can return the other kind of object for a
     * type.
     */
    private val implementations = ConcurrentHashMap<ServiceType, ServiceImpl>()

    fun getService(type: ServiceType): Any =
        if (ProcessUtils.isWeMeetProcess(AppContextHolder.application)) getServiceImpl(type)
        else proxies.getOrPut(type) {
            // Exhaustive over the enum, so a new ServiceType will not compile until it gets a
            // branch here and at the matching when in getServiceImpl.
            when (type) {
                ServiceType.TYPE_COMMON -> CommonServiceProxy()
                ServiceType.TYPE_ACCOUNT -> AccountServiceCommonProxy()
                ServiceType.TYPE_PRE_MEETING -> PreMeetingServiceProxy()
                ServiceType.TYPE_IN_MEETING -> InMeetingServiceProxy()
            }
        }

    /**
     * On ConcurrentHashMap, getOrPut stores only the first value for a type, so racing first calls
     * all get the same implementation, though the when may build a second one that is thrown away.
     */
    fun getServiceImpl(type: ServiceType): ServiceImpl = implementations.getOrPut(type) {
        when (type) {
            ServiceType.TYPE_COMMON -> CommonServiceImpl()
            ServiceType.TYPE_ACCOUNT -> AccountServiceImpl()
            ServiceType.TYPE_PRE_MEETING -> PreMeetingServiceImpl()
            ServiceType.TYPE_IN_MEETING -> InMeetingServiceImpl()
        }
    }

    companion object {
        /**
         * One router for the process, created when the companion is initialised.
         */
        val instance = ServiceRouter()
    }
}
