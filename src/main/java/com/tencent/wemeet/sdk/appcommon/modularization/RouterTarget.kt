package com.tencent.wemeet.sdk.appcommon.modularization

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * What a route opens.
 */
sealed interface RouterTarget

/**
 * A page that is its own activity.
 */
data class RouterActivityTarget(val activity: Class<*>) : RouterTarget

/**
 * A page shown inside a running activity of [parentActivity].
 */
sealed class ActivityBasedRouterTarget(val parentActivity: Class<*>) : RouterTarget

class RouterFragmentTarget(parentActivity: Class<out Activity>, val fragment: Class<out Fragment>) :
    ActivityBasedRouterTarget(parentActivity) {
    override fun toString() = "RouterFragmentTarget(parent=$parentActivity, fragment=$fragment)"
}

class ActivityBasedCustomRouterTarget(parentActivity: Class<out Activity>, val clazz: Class<*>) :
    ActivityBasedRouterTarget(parentActivity) {
    override fun toString() = "ActivityBasedCustomRouterTarget(parent=$parentActivity, class=$clazz)"
}

/**
 * A page that opens and closes itself.
 */
abstract class CustomRouterTarget : RouterTarget {
    abstract suspend fun onPush(push: RouterNavigator.NavigatorPush)

    abstract suspend fun onPop(pop: RouterNavigator.NavigatorPop)
}
