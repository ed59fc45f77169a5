/*
 * Tracks connectivity through the system connectivity broadcast. startMonitoring stores the
 * context, registers an inner receiver for CONNECTIVITY_ACTION and then saves the listener. Each
 * broadcast re-queries the ConnectivityManager through isNetworkConnected and getNetType and
 * reports onConnected or onDisconnected with the current net type. Both queries need the context
 * stored by startMonitoring, and no connection state is cached between broadcasts.
 */
package com.tencent.wemeet.sdk.wmp.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class BroadcastNetWorkMonitor(private val netWorkSignalStrength:Int):NetWorkMonitor() {
    private val receiver: ConnectivityReceiver = ConnectivityReceiver()
    private var mContext:Context? = null
    private var changeListener: ChangeListener? = null

    private inner class ConnectivityReceiver:BroadcastReceiver(){
        /**
         * Ignores the intent extras and recomputes both values on every broadcast; since no
         * handler is passed at registration, this runs on the main thread.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val connected = isNetworkConnected()
            val netType = getNetType()

            if (BaseSDKContext.instance.isDebugLogEnabled()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "net type = $netType, state = $connected", null,
                    "unknown_file", "unknown_method", 0)
            }
            if (connected){
                // The ?. drops a broadcast that arrives before startMonitoring has stored the
                // listener.
                changeListener?.onConnected(netType)
            }else{
                changeListener?.onDisconnected(netType)
            }
        }
    }

    override fun isNetworkConnected(): Boolean {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "call isNetWorkConnected", null,
            "unknown_file", "unknown_method", 0)
        // Starts as true and stays true when the lookup throws (for example before startMonitoring
        // sets mContext). No active network gives false.
        var result = true
        val manager = mContext?.getSystemService(Context.CONNECTIVITY_SERVICE)
        try {
            val info = (manager as ConnectivityManager).activeNetworkInfo
            if (info != null && info.isConnected) {
                // A connected NetworkInfo gives whether its state is CONNECTED; otherwise false.
                result = info.state == NetworkInfo.State.CONNECTED
            } else {
                result = false
            }
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
        return result
    }

    /**
     * Maps the legacy active NetworkInfo: Wi-Fi gives 100, ethernet 500 and mobile goes by
     * subtype, e.g. HSPA gives 300. No context, no active network or any other type gives 0.
     */
    override fun getNetType(): Int {
        val manager = mContext?.getSystemService(Context.CONNECTIVITY_SERVICE)
        (manager as ConnectivityManager?)?.activeNetworkInfo?.let { info ->
            val type = info.type
            if (ConnectivityManager.TYPE_WIFI == type) {
                return 100
            }
            if (ConnectivityManager.TYPE_ETHERNET == type) {
                return 500
            }
            if (type == ConnectivityManager.TYPE_MOBILE) {
                val subType = info.subtype
                val subTypeName = info.subtypeName
                return classifyMobileSubtype(subType, subTypeName)
            }
        }
        return 0
    }

    override fun startMonitoring(context: Context, changeListener: ChangeListener) {
        this.mContext = context
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // With a permission name given, only senders holding that permission reach this receiver.
        mContext?.registerReceiver(receiver,filter,"com.tencent.wemeet.permission.receiver",null)

        this.changeListener = changeListener
    }
}
