/*
 * Helpers for iterating a ViewGroup's children and for finding the Activity behind a wrapped
 * Context.
 */
package com.tencent.wemeet.nxui.internal

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup

internal val ViewGroup.children: Iterable<View>
    get() = ViewChildren(this)

internal fun Context.asActivity(): Activity? {
    var context = this
    // Peels off ContextWrapper layers until an Activity is reached; a wrapper that is its own base
    // ends the loop and yields null.
    while (
        context !is Activity
        && context is ContextWrapper
        && context != context.baseContext
    ) {
        context = context.baseContext
    }
    return if (context is Activity) context else null
}
