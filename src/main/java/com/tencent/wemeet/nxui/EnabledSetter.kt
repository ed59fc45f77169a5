/*
 * Applies a boolean property value to a view's enabled state.
 */
package com.tencent.wemeet.nxui

import android.view.View

internal object EnabledSetter : ViewValueSetter<View, Boolean> {
    override fun set(view: View, value: Boolean) {
        view.isEnabled = value
    }
}
