/*
 * Declares the single navigator a process uses to carry out routes, held in the companion's global
 * and installed by setGlobal. Pushes and pops arrive as NavigatorPush and NavigatorPop with an
 * action enum, and browser opens arrive as BrowserNavigation. The queries report the top scheme,
 * whether a scheme exists and an activity's URI.
 */
package com.tencent.wemeet.sdk.appcommon.modularization

import android.app.Activity
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * Opens and closes pages for routes that the core resolved. One navigator serves the process.
 */
interface RouterNavigator {

    /**
     * A route opened by path: [target] is the page class, [actionFlags] the router action flags.
     */
    class RouterNavigation(
        val path: String,
        val target: Class<*>?,
        val extras: Bundle,
        var actionFlags: Int,
        val intentFlags: Int = 0,
    ) {
        /**
         * extras and intentFlags are left out of the string.
         */
        override fun toString() = "RouterNavigation(path=$path, target=$target, actionFlags=$actionFlags)"
    }

    data class BrowserNavigation(val url: String, val useInnerWebView: Boolean, val newTask: Boolean = false)

    enum class NavigationPushAction(val action: Int) {
        /**
         * Each constant's int is given explicitly, so reordering the constants does not change the
         * numbers.
         */
        Push(0), PushWithClosingOthers(1)
    }

    enum class NavigationPopAction(val action: Int) {
        Pop(0), PopUntil(1), PopAll(2)
    }

    data class NavigatorPush(
        val path: String,
        val target: RouterTarget?,
        val extras: Bundle,
        val navigatorContext: Variant,
        val routerParams: Variant,
        val pushAction: NavigationPushAction,
    )

    data class NavigatorPop(
        val params: Variant.Map,
        val popAction: NavigationPopAction,
        val target: RouterTarget?,
    )

    fun navigate(routerNavigation: RouterNavigation)

    fun navigate(navigation: BrowserNavigation)

    fun navigatePush(push: NavigatorPush)

    fun navigatePop(pop: NavigatorPop)

    fun getUriForActivity(activity: Activity): String?

    fun queryTopScheme(): String

    fun querySchemeExists(scheme: String): Boolean

    companion object {
        /**
         * Null until setGlobal runs; only setGlobal can change it, and a later call replaces the
         * earlier navigator.
         */
        var global: RouterNavigator? = null
            private set

        fun setGlobal(navigator: RouterNavigator) {
            global = navigator
        }
    }
}
