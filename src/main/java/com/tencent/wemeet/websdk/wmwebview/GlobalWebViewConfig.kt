/*
 * Keeps web view settings: the proxy, whether the system web view core is used, whether X5 uses
 * HttpDNS, and the HttpDNS host list. In the main process, the proxy is loaded when the object is
 * first used, through a synchronous Variant call to module service 12. In the web process,
 * `initConfigForWebProcess` fetches the proxy and the config through a router client on an IO
 * coroutine and applies the proxy on Main. It also subscribes once to re-run itself when the proxy
 * changes. `shouldUseSystemWebView` computes and stores `systemWebViewCore`, which
 * `isSystemWebViewCore` later returns, and `getAllHostList` merges the fixed hosts with the
 * fetched ones.
 */
package com.tencent.wemeet.websdk.wmwebview

import com.tencent.smtt.sdk.QbSdk
import com.tencent.wemeet.ipc.requireRemoteProcess
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.remote.WebClient
import com.tencent.wemeet.sdk.proxy.ProxyManager
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.websdk.WebSDKRuntime
import com.tencent.wemeet.websdk.webview.WebViewDataManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object GlobalWebViewConfig {
    /**
     * Read from `ProxyManager` on the first `shouldUseSystemWebView` call and not refreshed after
     * that.
     */
    private var proxyConfig: ProxyManager.ProxyConfig? = null
    /**
     * Set only by the web-process fetch, and read by `shouldUseSystemWebView` outside the main
     * process. It stays false until that fetch completes.
     */
    private var useSystemWebView: Boolean = false
    private var x5UseHttpDns: Boolean = false
    /**
     * Result of the last `shouldUseSystemWebView` call, and false before the first one.
     */
    private var systemWebViewCore: Boolean = false
    /**
     * The subscription handler calls `initConfigForWebProcess` again, so this flag keeps later
     * runs from subscribing again.
     */
    private var proxyConfigSubscribed = false

    /**
     * IO dispatcher, because the `callSync` requests in `initConfigForWebProcess` block until they
     * reply.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Always placed ahead of the fetched hosts in `getAllHostList`.
     */
    private var defaultHostList = arrayListOf(
        "host1.example",
        "host2.example",
        "host3.example",
        "host4.example",
        "host5.example",
        "host6.example",
        "host7.example",
        "host8.example",
        "host9.example",
        "host10.example"
    )

    /**
     * Written from the IO coroutine and read by `getAllHostList` on other threads. It is always
     * replaced with a new list, never changed in place.
     */
    @Volatile
    private var x5HttpDnsHostList = ArrayList<String>()

    init {
        if (WebSDKRuntime.isMainProcess) {
            loadProxyConfig()
        }
    }

    private fun loadProxyConfig() {
        // `map` is passed as the output argument and is read after the call returns.
        val map = Variant.CREATOR.ofMap()
        ModuleRuntime.app.getService(12)
            .call(15, Variant.CREATOR.ofMap().variant, map.variant)
        // When the proxy is not enabled, `setProxy` is not called and `ProxyManager` keeps
        // whatever it had.
        if (map["enable"].asBoolean()) {
            ProxyManager.setProxy(
                map["type"].asInt(),
                map["server"].asString(),
                map["port"].asInt(),
                map["username"].asString(),
                map["password"].asString()
            )
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "proxy enable? ${map["enable"].asBoolean()}", null, "unknown_file", "unknown_method", 0)
    }

    fun initConfigForWebProcess() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        requireRemoteProcess("GlobalWebViewConfig")
        scope.launch {
            val params = HashMap<String, Any>() as MutableMap<String, Any?>
            val routerService = WebClient.getServiceClient(12)
            // The flag is set after `subscribe`, and each later run, including those started by
            // the handler, skips this block.
            if (!proxyConfigSubscribed) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "subscribe proxy config updated event", null, "unknown_file", "unknown_method", 0)
                routerService?.subscribe(6) {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "on proxy config updated", null, "unknown_file", "unknown_method", 0)
                    GlobalWebViewConfig.initConfigForWebProcess()
                }
                proxyConfigSubscribed = true
            }
            // Sends an empty parameter map; a reply that is not a map turns into null below and
            // leaves the proxy unchanged.
            val proxyReply = routerService?.callSync(15, params)

            val proxyMap = proxyReply as? Map<String, Any?>
            // Applies the proxy on the main thread, while the remaining fetch continues on IO
            // afterward.
            withContext(Dispatchers.Main) {
                if (proxyMap != null) {
                    // The reply must hold "enable" as a Boolean and the other entries with the
                    // casted types. Numbers arrive as `Long` and are narrowed to `Int`.
                    if (proxyMap["enable"] as Boolean) {
                        ProxyManager.setProxy(
                            (proxyMap["type"] as Long).toInt(),
                            proxyMap["server"] as String,
                            (proxyMap["port"] as Long).toInt(),
                            proxyMap["username"] as String,
                            proxyMap["password"] as String
                        )
                    }
                }
                LoggerHolder.log(6, LogTag.DEFAULT.name, "proxy enable? for web: ${proxyMap?.get("enable")}", null, "unknown_file", "unknown_method", 0)
            }

            val configReply = routerService?.callSync(19, null)

            // A null reply skips the update, keeping the earlier values.
            val configMap = configReply as HashMap<String, Any>?
            LoggerHolder.log(6, LogTag.DEFAULT.name, "init loadConfig = $configMap", null, "unknown_file", "unknown_method", 0)
            if (configMap != null) {
                useSystemWebView = configMap["use_sys_webview"] as Boolean
                x5UseHttpDns = configMap["x5_use_httpdns"] as Boolean
                // Non-string entries are filtered out. The list is replaced only when the key
                // holds an `ArrayList`, so with no host list the previous one stays.
                val hostList: ArrayList<String>? = configMap["x5_httpdns_host_list"] as? ArrayList<String>
                hostList?.let {
                    x5HttpDnsHostList = ArrayList(it.filterIsInstance<String>())
                }
            }
        }
    }

    /**
     * Example: in the main process the service reports false. The proxy is enabled and the TBS
     * version is 5 against a `minVersion` of 6, so the method returns true.
     */
    fun shouldUseSystemWebView(): Boolean {
        if (proxyConfig == null) {
            proxyConfig = ProxyManager.getCurrentConfig()
        }
        // The main process queries the service synchronously on each call, while other processes
        // use the value fetched by `initConfigForWebProcess`.
        if (WebSDKRuntime.isMainProcess) {
            val map = Variant.CREATOR.ofMap()
            ModuleRuntime.app.getService(12)
                .call(19, Variant.CREATOR.ofMap().variant, map.variant)
            systemWebViewCore = map["use_sys_webview"].asBoolean()
            LoggerHolder.log(6, LogTag.DEFAULT.name, "mCurIsSystemWebViewCore = $systemWebViewCore", null, "unknown_file", "unknown_method", 0)
        } else {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "mUseSystemWebView = $useSystemWebView", null, "unknown_file", "unknown_method", 0)
            systemWebViewCore = useSystemWebView
        }
        if(!systemWebViewCore) {
            // Parsed as `(enabled ?: false) && (version < minVersion)`, so it only turns true when
            // a proxy is on and the X5 core is older than `minVersion`.
            systemWebViewCore = proxyConfig?.enabled?:false && QbSdk.getTbsVersion(WebSDKRuntime.application) < WebViewDataManager.minVersion
        }
        return systemWebViewCore
    }

    /**
     * Returns the stored result without recomputing it, so it reflects only the last
     * `shouldUseSystemWebView` call.
     */
    fun isSystemWebViewCore(): Boolean {
        return checkSystemWebViewCore()
    }
    private fun checkSystemWebViewCore() = systemWebViewCore

    fun isX5UseHttpDns(): Boolean {
        return x5UseHttpDns
    }

    /**
     * Builds a new list on each call and does not remove duplicates. For example, 10 fixed hosts
     * and 3 fetched hosts give a size of 13.
     */
    fun getAllHostList(): ArrayList<String> {
        val allHostList = ArrayList<String>()
        allHostList.addAll(defaultHostList)
        allHostList.addAll(x5HttpDnsHostList)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "host list config size: ${allHostList.size}", null, "unknown_file", "unknown_method", 0)
        return allHostList
    }
}
