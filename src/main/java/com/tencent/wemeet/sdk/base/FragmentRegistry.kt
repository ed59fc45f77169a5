package com.tencent.wemeet.sdk.base

import android.app.Activity
import androidx.fragment.app.Fragment
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The routed fragments that exist now (they join in onCreate and leave in onDestroy), so a route
 * to a fragment class can find the screen that shows it.
 */
object FragmentRegistry {
    class Registry {
        private val fragments = CopyOnWriteArrayList<Fragment>()

        fun register(fragment: Fragment) {
            fragments.add(fragment)
        }

        fun unregister(fragment: Fragment) {
            fragments.remove(fragment)
        }

        internal fun newest(fragmentClass: Class<*>): Fragment? = fragments.lastOrNull { fragmentClass.isInstance(it) }
    }

    class Holder(fragment: Fragment, activity: Activity) {
        var fragmentActivity: Activity? = activity
            private set
        var fragment: Fragment? = fragment
            private set

        internal fun clear() {
            fragmentActivity = null
            fragment = null
        }
    }

    val registry = Registry()

    /** The newest registered fragment of that class that is on a screen; null when there is none. */
    fun getHolder(fragmentClass: Class<*>): Holder? {
        val fragment = registry.newest(fragmentClass) ?: return null
        val activity = fragment.activity ?: return null
        return Holder(fragment, activity)
    }

    /** Drops the holder's references once the caller is done with it. */
    fun release(holder: Holder?) {
        holder?.clear()
    }
}
