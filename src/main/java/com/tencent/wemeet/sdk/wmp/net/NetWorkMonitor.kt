/*
 * Defines the contract for connectivity monitors: startMonitoring begins delivering changes to a
 * ChangeListener, while isNetworkConnected and getNetType answer on demand. classifyMobileSubtype
 * turns a TelephonyManager subtype and its name into the shared net type codes, so subclasses that
 * call it report mobile networks the same way.
 */
package com.tencent.wemeet.sdk.wmp.net

import android.content.Context
import android.telephony.TelephonyManager

abstract class NetWorkMonitor {

    abstract fun startMonitoring(context:Context,changeListener: ChangeListener)

    /**
     * The type arguments use the same codes as getNetType; rssi carries a signal strength, which
     * NetWorkCallbackImpl sends only from API 29.
     */
    interface ChangeListener{
        fun onConnected(type:Int)
        fun onSignalChanged(rssi:Int)
        fun onDisconnected(type:Int)
    }

    abstract fun isNetworkConnected():Boolean

    abstract fun getNetType():Int

    // Mobile subtype to net type: 2G 200, 3G 300, 4G 400, 5G 600, unknown 0
    protected fun classifyMobileSubtype(subtype: Int, subTypeName: String): Int {
        return when (subtype) {
            TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_HSPAP -> 300

            TelephonyManager.NETWORK_TYPE_UMTS,
            TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_EVDO_B -> 300

            TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_GPRS,
            TelephonyManager.NETWORK_TYPE_IDEN,
            TelephonyManager.NETWORK_TYPE_1xRTT -> 200

            TelephonyManager.NETWORK_TYPE_LTE -> 400

            TelephonyManager.NETWORK_TYPE_NR -> 600

            else -> {
                // Unknown subtypes fall back to the name: TD-SCDMA and WCDMA match in any case,
                // but CDMA2000 only matches exactly, so "wcdma" gives 300 while "cdma2000" gives
                // 0.
                if ("TD-SCDMA".equals(subTypeName, ignoreCase = true)
                    || "WCDMA".equals(subTypeName, ignoreCase = true)
                    || "CDMA2000" == subTypeName
                ) {
                    300
                } else {
                    0
                }
            }
        }
    }

    companion object
}
