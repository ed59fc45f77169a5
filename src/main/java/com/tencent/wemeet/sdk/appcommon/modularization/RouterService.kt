package com.tencent.wemeet.sdk.appcommon.modularization

import android.net.Uri
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * A module's router: [navigate] asks the core to open a link; the core answers with a route event
 * that opens the mapped page through [RouterNavigator.global].
 */
class RouterService internal constructor(private val routerMapping: RouterMapping, private val moduleName: String) {
    private lateinit var nativeRouterService: Service

    internal fun initNativeRouter(nativeRouterService: Service) {
        check(!this::nativeRouterService.isInitialized)
        this.nativeRouterService = nativeRouterService
        nativeRouterService.subscribe(0) { onRoute(it) }
    }

    internal fun unInitRouterService() {
        nativeRouterService.unsubscribeAll()
    }

    /**
     * The link may carry a query; the route is looked up by scheme://host/path alone.
     */
    fun navigate(path: String, extras: Variant.Map, action: Int) {
        nativeRouterService.call(0, Variant.ofMap("scheme" to path, "params" to extras, "action" to action).variant)
    }

    /**
     * A Bundle's extras don't pass through the core: the route is looked up here and opened at
     * once, with the intent flags given.
     */
    fun navigate(action: Int, path: String, extras: android.os.Bundle, intentFlags: Int) {
        RouterNavigator.global?.navigate(RouterNavigator.RouterNavigation(path, getRouteTarget(path), extras, action, intentFlags))
    }

    private fun onRoute(params: Variant.Map) {
        val link = params.getString("scheme")
        val target = getRouteTarget(link)
        if (target == null) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "unknown path: $link, module: $moduleName", null, "unknown_file", "unknown_method", 0)
            return
        }
        val extras = params.getMap("params")?.takeIf { it.isValid() && it.variant.type() == Variant.TYPE_MAP }
            ?.toBundle(com.tencent.wemeet.sdk.appcommon.BundleOptions(skipUnsupportedTypes = true)) ?: android.os.Bundle()
        RouterNavigator.global?.navigate(RouterNavigator.RouterNavigation(link, target, extras, params.getInt("action")))
    }

    /**
     * The activity class routed for a link, from this module's table first, then from every
     * initialized module's.
     */
    internal fun getRouteTarget(link: String): Class<*>? {
        val uri = Uri.parse(link)
        val path = "${uri.scheme ?: ""}://${uri.host ?: ""}${uri.path ?: ""}"
        val target = routerMapping.getRouterTarget(path) ?: SchemeManager.getTarget(path)
        return (target as? RouterActivityTarget)?.activity
    }
}
