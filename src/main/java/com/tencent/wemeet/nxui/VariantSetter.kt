/*
 * Applies an untyped Variant directly to a view, as window_position does.
 */
package com.tencent.wemeet.nxui

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant

fun interface VariantSetter<in V: View> {
    fun set(view: V, value: Variant)
}
