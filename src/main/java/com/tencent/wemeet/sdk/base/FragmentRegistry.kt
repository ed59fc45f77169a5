package com.tencent.wemeet.sdk.base

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Finds where a routed fragment lives: the tracked screen whose fragment manager holds a fragment
 * of that class, newest screen first.
 */
object FragmentRegistry {
    class Holder(activity: FragmentActivity, fragment: Fragment) {
        var fragmentActivity: Activity? = activity
            private set
        var fragment: Fragment? = fragment
            private set

        internal fun clear() {
            fragmentActivity = null
            fragment = null
        }
    }

    /** Null when no live screen holds such a fragment. */
    fun getHolder(fragmentClass: Class<*>): Holder? {
        for (record in ActivityTracker.allActivities.asReversed()) {
            val activity = record.activity as? FragmentActivity ?: continue
            if (activity.isFinishing || activity.isDestroyed) {
                continue
            }
            val fragment = activity.supportFragmentManager.fragments.lastOrNull { fragmentClass.isInstance(it) }
            if (fragment != null) {
                return Holder(activity, fragment)
            }
        }
        return null
    }

    /** Drops the holder's references once the caller is done with it. */
    fun release(holder: Holder?) {
        holder?.clear()
    }
}
