/*
 * Bridges a native navigator Service to the process's global RouterNavigator. initNativeNavigator
 * must run once before pageDidPop or unInitNavigatorService. It subscribes handlers for event ids
 * 0, 1, 2 and 5. Push and pop events are turned into RouterNavigator requests after the scheme is
 * resolved to a RouterTarget through routerMapping. The top-scheme and scheme-exists queries write
 * their answers into the received params map, and only when this instance belongs to module "app".
 * pageDidPop reports back to native code through call id 2.
 */
package com.tencent.wemeet.sdk.appcommon.modularization

import android.net.Uri
import android.os.Bundle

import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class NavigatorService(private val routerMapping: RouterMapping, private val currentModuleName: String) {
    /**
     * Using this before initNativeNavigator throws UninitializedPropertyAccessException.
     */
    private lateinit var nativeNavigatorService: Service

    /**
     * Throws NullPointerException if no global navigator has been set.
     */
    private fun getNavigator(): RouterNavigator = RouterNavigator.global!!

    internal fun initNativeNavigator(nativeNavigatorService: Service) {
        // A second call fails with IllegalStateException, so handlers are never subscribed twice.
        check(!this::nativeNavigatorService.isInitialized)
        this.nativeNavigatorService = nativeNavigatorService

        nativeNavigatorService.subscribe(0) { navigatorPush(it) }
        nativeNavigatorService.subscribe(1) { navigatorPop(it) }

        // Reports the scheme of the top page
        nativeNavigatorService.subscribe(2) { params ->
            withAppModuleRuntime {
                // The answer goes into the params map passed to the handler rather than being
                // returned.
                params.set("top_scheme", getNavigator().queryTopScheme())
                LoggerHolder.log(6, LogTag.DEFAULT.name, params.toString(), null, "unknown_file", "unknown_method", 0)
            }
        }

        // Reports whether the given scheme exists
        nativeNavigatorService.subscribe(5) { params ->
            withAppModuleRuntime {
                val scheme = params.getString("scheme")
                params.set("is_exists", getNavigator().querySchemeExists(scheme))
                LoggerHolder.log(6, LogTag.DEFAULT.name, params.toString(), null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    private inline fun withAppModuleRuntime(func: () -> Unit) {
        // For any module other than "app", queries only log and leave params unchanged.
        if (currentModuleName != "app") {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "not app module", null, "unknown_file", "unknown_method", 0)
            return
        }
        func()
    }

    private fun navigatorPush(params: Variant.Map) {
        // The bundle from parseParams is always a new, empty Bundle.
        val (target, paramsBundle) = parseParams(params)
        val path = params.getString("scheme")
        getNavigator().navigatePush(
            RouterNavigator.NavigatorPush(
                path,
                target,
                paramsBundle,
                params.variant,
                params.get("router_params"),
                getPushAction(params.getInt("action"))
            )
        )
    }

    /**
     * An unknown code throws IllegalArgumentException from inside the subscriber callback.
     */
    private fun getPushAction(action: Int): RouterNavigator.NavigationPushAction {
        return when (action) {
            RouterNavigator.NavigationPushAction.Push.action -> RouterNavigator.NavigationPushAction.Push
            RouterNavigator.NavigationPushAction.PushWithClosingOthers.action ->
                RouterNavigator.NavigationPushAction.PushWithClosingOthers
            else -> throw java.lang.IllegalArgumentException("unknown params $action")
        }
    }

    private fun parseParams(params: Variant.Map, check: Boolean = true): Pair<RouterTarget?, Bundle> {
        val uri = Uri.parse(params.getString("scheme"))
        val path = "${uri.scheme ?: ""}://${uri.host ?: ""}${uri.path ?: ""}"
        val bundle = Bundle()
        val routerTarget = routerMapping.getRouterTarget(path)
        // Both branches return the looked-up target, so check only controls whether an unknown
        // path is logged.
        if (check && routerTarget == null) {
            LoggerHolder.log(
                1, LogTag.DEFAULT.name,
                "unknown path: $path, rawUri = $params, currentModule: $currentModuleName ",
                null, "unknown_file", "unknown_method", 0
            )
            return (null to bundle)
        }
        return (routerTarget to bundle)
    }

    private fun navigatorPop(params: Variant.Map) {
        val action = getPopAction(params.getInt("action"))
        // PopUntil and PopAll pass check = false, so an unknown path is not logged, but the lookup
        // result is still passed on.
        val hasTarget = action != RouterNavigator.NavigationPopAction.PopUntil &&
            action != RouterNavigator.NavigationPopAction.PopAll
        val (target, _) = parseParams(params, hasTarget)
        getNavigator().navigatePop(RouterNavigator.NavigatorPop(params, action, target))
    }

    private fun getPopAction(action: Int): RouterNavigator.NavigationPopAction {
        return when (action) {
            RouterNavigator.NavigationPopAction.Pop.action -> RouterNavigator.NavigationPopAction.Pop
            RouterNavigator.NavigationPopAction.PopUntil.action -> RouterNavigator.NavigationPopAction.PopUntil
            RouterNavigator.NavigationPopAction.PopAll.action -> RouterNavigator.NavigationPopAction.PopAll
            else -> throw java.lang.IllegalArgumentException("unknown params $action")
        }
    }

    fun pageDidPop(params: Variant.Map) {
        nativeNavigatorService.call(2, params)
    }

    fun unInitNavigatorService() {
        nativeNavigatorService.unsubscribeAll()
    }

}
