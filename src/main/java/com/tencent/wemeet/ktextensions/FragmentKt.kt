package com.tencent.wemeet.ktextensions

import androidx.fragment.app.Fragment

/**
 * True when the fragment is added, neither it nor a parent is hidden, and its user-visible hint
 * is set.
 */
@Suppress("DEPRECATION")
fun getVisibleToUser(fragment: Fragment): Boolean {
    val parent = fragment.parentFragment
    return fragment.isAdded && !fragment.isHidden && fragment.userVisibleHint &&
        (parent == null || getVisibleToUser(parent))
}

val Fragment.visibleToUser: Boolean
    @JvmName("visibleToUser") get() = getVisibleToUser(this)
