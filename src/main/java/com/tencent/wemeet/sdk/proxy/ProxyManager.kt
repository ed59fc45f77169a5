/*
 * Holds one proxy setting in memory. setProxy replaces it, and getCurrentConfig returns it, or a
 * blank disabled config when none has been set.
 */
package com.tencent.wemeet.sdk.proxy

object ProxyManager {
    private var currentConfig: ProxyConfig? = null

    class ProxyConfig(
        val scheme: String,
        val host: String,
        val port: Int,
        val userName: String = "",
        val password: String = "",
        var enabled: Boolean = false
    )

    fun setProxy(schemeType: Int, host: String, port: Int, userName: String, password: String) {
        val scheme: String = when (schemeType) {
            1 -> "socks5"
            else -> "http"
        }
        currentConfig = ProxyConfig(scheme, host, port, userName, password).also {
            // An empty host stores a config with enabled set to false.
            it.enabled = host.isNotEmpty()
        }
    }

    fun getCurrentConfig(): ProxyConfig {
        return currentConfig ?: ProxyConfig("", "", 0)
    }
}
