/*
 * Splits a property write into parsing the Variant into a typed value and then applying it to the
 * view.
 */
package com.tencent.wemeet.nxui

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant

abstract class TypedPropertySetter<V : View, T> : VariantSetter<V> {
    abstract fun parseValue(value: Variant): T
    abstract fun applyValue(view: V, value: T)

    /**
     * Parsing completes before the view is touched, so a parse failure leaves the view unchanged.
     */
    override fun set(view: V, value: Variant) {
        val v = parseValue(value)
        applyValue(view, v)
    }
}
