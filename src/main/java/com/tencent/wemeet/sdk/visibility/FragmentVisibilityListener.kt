package com.tencent.wemeet.sdk.visibility

import androidx.fragment.app.Fragment

/**
 * Told when a fragment becomes visible to the user or stops being so (hidden, or user-visible hint
 * changed).
 */
fun interface FragmentVisibilityListener {
    fun onFragmentVisibilityChanged(fragment: Fragment, visible: Boolean)
}
