/*
 * Keeps this process's remoteId and a map from remoteId to service class, which only the main
 * process may fill. Later lookups read from the same map.
 */
package com.tencent.wemeet.ipc

import com.tencent.wemeet.sdk.app.AppContextHolder

object RemoteRuntime {
    var remoteId: Int = 0
        internal set

    private val serviceClasses = mutableMapOf<Int, Class<out RemoteCommunicateService>>()

    fun registerRemoteService(remoteId: Int, serviceClass: Class<out RemoteCommunicateService>) {
        requireMainProcess("RemoteRuntime::registerRemoteService")
        serviceClasses[remoteId] = serviceClass
    }

    internal fun getWebProcessName(remoteId: Int): String? {
        val packageName = AppContextHolder.context.packageName
        // Only id 1 has a name, and it is the package name plus the suffix; any other id gives
        // null.
        return if (remoteId == 1) packageName + ":wemeet.web" else null
    }

    /**
     * An id that was never registered throws IllegalArgumentException instead of returning null.
     */
    internal fun getServiceClass(remoteId: Int) =
        requireNotNull(serviceClasses[remoteId]) { "Invalid remoteId = $remoteId" }

}
