package com.tencent.wemeet.sdk.fragment

import androidx.fragment.app.FragmentActivity
import com.tencent.wemeet.sdk.visibility.FragmentVisibilityObservable

/**
 * A fragment as its screen sees it: the activity holding it, told when it is reset, closed by
 * finish, and telling listeners when it shows or hides.
 */
interface FragmentActivityHolder : FragmentVisibilityObservable {
    val hostActivity: FragmentActivity?

    fun onFragmentReset()

    fun finish()
}
