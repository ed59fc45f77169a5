/*
 * Wraps a native provider handle, asking native code for service handles and wrapping each in a
 * Service that is kept for reuse.
 */
package com.tencent.wemeet.sdk.appcommon.modularization

import com.tencent.wemeet.sdk.appcommon.Service

/**
 * A module runtime's services by type.
 */
internal class ServiceProvider(private val nativeProvider: Long) {
    private val services = HashMap<Int, Service>()

    /**
     * The first call for a type builds its Service; later calls with that type return the same
     * object.
     */
    fun getService(type: Int): Service = services.getOrPut(type) { Service(nativeGetService(nativeProvider, type)) }

    /**
     * Built once, on first read.
     */
    val routerService: Service by lazy { Service(nativeGetRouterService(nativeProvider)) }

    private external fun nativeGetService(provider: Long, type: Int): Long

    private external fun nativeGetRouterService(provider: Long): Long
}
