/*
 * Applies a boolean visibility value through its owning ViewAttributes, so false yields GONE.
 */
package com.tencent.wemeet.nxui

import android.view.View

internal class VisibleSetter(private val owner: ViewAttributes<*>) : ViewValueSetter<View, Boolean> {
    override fun set(view: View, value: Boolean) {
        owner.setVisible(view, value)
    }
}
