/*
 * Turns router navigator push and pop events into fragment routes. The two default methods ignore
 * any target that is not a RouterFragmentTarget. Other targets are wrapped in a FragmentRoute and
 * handed to the implementer's pushFragmentRoute or popFragmentRoute.
 */
package com.tencent.wemeet.sdk.base.router

import android.content.Intent
import androidx.fragment.app.Fragment
import com.tencent.wemeet.sdk.appcommon.modularization.ActivityBasedRouterTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterFragmentTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterNavigator

interface FragmentRouterListener {
    fun pushTarget(push: RouterNavigator.NavigatorPush, target: ActivityBasedRouterTarget) {
        // Only fragment targets are handled here
        if (target is RouterFragmentTarget) {
            // A push carries its path as the route's scheme and its extras as the bundle.
            pushFragmentRoute(
                FragmentRoute(
                    target,
                    push.path,
                    push.extras
                )
            )
        }
    }

    fun popTarget(pop: RouterNavigator.NavigatorPop, target: ActivityBasedRouterTarget) {
        if (target is RouterFragmentTarget) {
            // A pop takes its scheme from the "scheme" string in its params and sends no bundle.
            popFragmentRoute(
                FragmentRoute(target, pop.params.getString("scheme"), null))
        }
    }

    fun startFragment(fragment: Fragment, intent: Intent)
    fun pushFragmentRoute(fragmentRoute: FragmentRoute)
    fun popFragmentRoute(fragmentRoute: FragmentRoute)
}
