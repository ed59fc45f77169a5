package com.tencent.wemeet.sdk.util

import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * The device's own address on its active network: the first IPv4 address of an interface that
 * is up and not loopback, or "" when there is none.
 */
class IpAddressProvider private constructor() {
    fun getIpAddress(): String {
        val interfaces = NetworkInterface.getNetworkInterfaces() ?: return ""
        for (networkInterface in interfaces.toList()) {
            if (!networkInterface.isUp || networkInterface.isLoopback) {
                continue
            }
            val address = networkInterface.inetAddresses.toList().firstOrNull { it is Inet4Address }
            if (address != null) {
                return address.hostAddress.orEmpty()
            }
        }
        return ""
    }

    companion object {
        val instance = IpAddressProvider()
    }
}
