/*
 * Exposes an implementing view as a ViewGroup and as a View by casting itself, which throws for
 * implementers that are not views.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.view.View
import android.view.ViewGroup

interface RetainRemovedDescendantViewGroup {
    val asViewGroup: ViewGroup
        get() = (this as ViewGroup)
    val detachedDescendantViewOwner: View
        get() = this as View
}
