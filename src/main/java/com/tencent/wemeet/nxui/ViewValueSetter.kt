/*
 * Applies an already parsed typed value to a view.
 */
package com.tencent.wemeet.nxui

import android.view.View

fun interface ViewValueSetter<in V: View, in T> {
    fun set(view: V, value: T)
}
