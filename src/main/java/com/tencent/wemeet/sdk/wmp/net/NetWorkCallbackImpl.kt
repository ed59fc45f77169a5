/*
 * Tracks connectivity through ConnectivityManager network callbacks and caches the result in the
 * connected and type fields, which isNetworkConnected and getNetType return without querying the
 * system. The init block seeds both fields from the BaseSDKContext app context. It uses
 * capabilities on API 23 and up and the legacy NetworkInfo below that. startMonitoring requests
 * callbacks with the given context, and ConnectivityCallback then rewrites the fields as the
 * system reports changes, posting each listener call to the main thread. If the permission check
 * fails, no callback is requested and the seeded values stay.
 */
package com.tencent.wemeet.sdk.wmp.net

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.permission.isPermissionGranted
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class NetWorkCallbackImpl : NetWorkMonitor() {
    private var mContext: Context? = null
    private val networkCallback: ConnectivityCallback
    /**
     * Cached code returned by getNetType: 100 Wi-Fi, 500 ethernet, mobile codes from
     * classifyMobileSubtype, 0 for unknown or lost.
     */
    private var type: Int = 0
    private var changeListener: ChangeListener? = null
    /**
     * Starts true, so if seeding in init throws, the monitor reports connected until onLost sets
     * it false.
     */
    private var connected: Boolean = true
    /**
     * Last strength from onCapabilitiesChanged; stays 0 below API 29.
     */
    private var signalStrength: Int = 0

    init {
        val context = BaseSDKContext.instance.getAppContext()
        val service = context.getSystemService(Context.CONNECTIVITY_SERVICE)
        try {
            val manager = service as ConnectivityManager
            // On API 23 and up, getTypeFromManager is called for its write to type, and connected
            // depends only on the INTERNET capability of the active network; null capabilities
            // give false.
            connected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getTypeFromManager(manager)
                val network = manager.activeNetwork
                val networkCapabilities = manager.getNetworkCapabilities(network)
                networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    ?: false
            } else {
                refreshAndCheckConnected(manager)
            }
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
        networkCallback = ConnectivityCallback(this)
    }

    /**
     * Legacy path: refreshType writes type first, then connected needs a non-null active
     * NetworkInfo whose isConnected is true.
     */
    private fun refreshAndCheckConnected(manager: ConnectivityManager): Boolean {
        refreshType(manager)
        val activeNetworkInfo = manager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    /**
     * Writes and returns a type only when the active network has both INTERNET and VALIDATED;
     * otherwise it returns 0 and leaves the type field untouched. Wi-Fi transport gives 100
     * directly, and any other validated transport falls back to refreshType. For example,
     * validated LTE cellular reaches TYPE_MOBILE with subtype LTE, which gives 400.
     */
    fun getTypeFromManager(manager: ConnectivityManager?): Int {
        val ret = 0
        val type: Int
        manager ?: return ret

        val networkInfo = manager.getNetworkCapabilities(manager.activeNetwork) ?: return ret

        // Infix and on Booleans evaluates both checks, and both must hold.
        val hasNetWork =
            networkInfo.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) and networkInfo.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_VALIDATED
            )
        val hasWifiTransport = networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)

        if (hasNetWork) {
            if (hasWifiTransport) {
                this.type = 100
                return 100
            } else {
                type = refreshType(manager)
                return type
            }
        }
        return ret
    }

    /**
     * Classifies the legacy active NetworkInfo: Wi-Fi 100, ethernet 500, any other connected type
     * by mobile subtype, and 0 when it is disconnected or absent. Every path stores the result in
     * the type field before returning.
     */
    private fun refreshType(manager: ConnectivityManager?): Int {
        val type: Int = manager?.activeNetworkInfo?.let { info ->
            when (info.type) {
                ConnectivityManager.TYPE_WIFI -> 100
                ConnectivityManager.TYPE_ETHERNET -> 500
                else -> if (info.isConnected) {
                    classifyMobileSubtype(info.subtype, info.subtypeName)
                } else {
                    0
                }
            }
        } ?: 0.also {
            this.type = 0
        }
        this.type = type
        return type
    }

    override fun getNetType(): Int {
        return this.type
    }

    /**
     * Stores the context that getConnectivityManager uses later from the callbacks. requestNetwork
     * needs CHANGE_NETWORK_STATE or WRITE_SETTINGS, so without either one the method logs and
     * returns, and the monitor keeps its seeded state.
     */
    fun registerNetworkCallback(context: Context) {
        mContext = context
        val hasNetWorkPermission =
            isPermissionGranted(context, Manifest.permission.CHANGE_NETWORK_STATE)
                    || isPermissionGranted(context, Manifest.permission.WRITE_SETTINGS)
        if (!hasNetWorkPermission) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "no permission to request network", null,
                "unknown_file", "unknown_method", 0)
            return
        }
        val manager = getConnectivityManager()
        val request = NetworkRequest.Builder()
            .build()

        // Any Throwable from requestNetwork is logged and swallowed, leaving no callback
        // registered and the seeded state in place.
        try {
            manager?.requestNetwork(request, networkCallback)
            if (BaseSDKContext.instance.isDebugLogEnabled()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "request network by " + manager, null,
                    "unknown_file", "unknown_method", 0)
            }
        } catch (t: Throwable) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "no permission to request network by other reason: " + t.message, null,
                "unknown_file", "unknown_method", 0)
        }
    }

    private fun getConnectivityManager(): ConnectivityManager? {
        return mContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    override fun isNetworkConnected(): Boolean {
        return this.connected
    }

    /**
     * Sets type from the transport of the network passed to onAvailable: Wi-Fi 100, ethernet 500,
     * cellular by subtype. A missing manager, missing capabilities or any other transport leaves
     * type as it was.
     */
    private fun updateTypeFromNetwork(network: Network) {
        val networkInfo = getConnectivityManager()
        val capabilities: NetworkCapabilities?
        if (networkInfo == null) {
            return
        } else {
            capabilities = networkInfo.getNetworkCapabilities(network)
            if (capabilities == null) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "capabilities is null ", null,
                    "unknown_file", "unknown_method", 0)
                return
            }
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            this.type = 100
            LoggerHolder.log(6, LogTag.DEFAULT.name, "updateType: WIFI ", null,
                "unknown_file", "unknown_method", 0)
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "updateType: eth", null,
                "unknown_file", "unknown_method", 0)
            this.type = 500
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            // The subtype comes from the legacy active NetworkInfo rather than from the network
            // argument; when that is null, type is left unchanged.
            val info = networkInfo.activeNetworkInfo ?: return
            this.type = classifyMobileSubtype(info.subtype, info.subtypeName)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "updateType: mobile type = " + getNetType(), null,
                "unknown_file", "unknown_method", 0)
        }
    }

    override fun startMonitoring(context: Context, changeListener: ChangeListener) {
        registerNetworkCallback(context)
        // Stored after registration; callbacks read it with ?., so a listener call that runs while
        // it is still null is dropped.
        this.changeListener = changeListener
    }

    /**
     * Writes the monitor's private fields directly. Each posted listener call reads the type or
     * signal strength when it runs, not when it was posted.
     */
    private class ConnectivityCallback(private val monitor: NetWorkCallbackImpl) :
        ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "onAvailable ", null,
                "unknown_file", "unknown_method", 0)
            // type is updated before the listener is posted, so onConnected reads the new code.
            monitor.updateTypeFromNetwork(network)
            monitor.connected = true
            BaseSDKContext.instance.runOnMainThread { monitor.changeListener?.onConnected(monitor.getNetType()) }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "disconnect", null,
                "unknown_file", "unknown_method", 0)
            monitor.connected = false
            // The posted onDisconnected reads 0 unless a later onAvailable has already changed
            // type.
            monitor.type = 0
            BaseSDKContext.instance.runOnMainThread { monitor.changeListener?.onDisconnected(monitor.getNetType()) }
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            // NetworkCapabilities.signalStrength exists from API 29; older levels skip both the
            // update and the listener call.
            if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
                monitor.signalStrength = networkCapabilities.signalStrength
                LoggerHolder.log(6, LogTag.DEFAULT.name, "networkCapabilities.signalStrength = ${monitor.signalStrength}", null,
                    "unknown_file", "unknown_method", 0)
                BaseSDKContext.instance.runOnMainThread { monitor.changeListener?.onSignalChanged(monitor.signalStrength) }
            }
            if (BaseSDKContext.instance.isDebugLogEnabled()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "onCapabilitiesChanged $networkCapabilities", null,
                    "unknown_file", "unknown_method", 0)
            }
        }

        /**
         * Only logged; connected and type stay as they were.
         */
        override fun onUnavailable() {
            super.onUnavailable()
            if (BaseSDKContext.instance.isDebugLogEnabled()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "onUnavailable ", null, "unknown_file", "unknown_method", 0)
            }
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties)
            if (BaseSDKContext.instance.isDebugLogEnabled()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "onLinkPropertiesChanged ", null, "unknown_file", "unknown_method", 0)
            }
        }
    }
}
