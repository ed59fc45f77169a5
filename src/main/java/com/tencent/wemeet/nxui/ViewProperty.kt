/*
 * Typed property setter: parses the incoming Variant with its reader, then hands the result to its
 * view setter; the Boolean and String subclasses only pick the reader.
 */
package com.tencent.wemeet.nxui

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant

open class ViewProperty<V: View, T>(
    private val adapter: VariantReader<T>,
    private val setter: ViewValueSetter<V, T>
) : TypedPropertySetter<V, T>() {
    override fun parseValue(value: Variant): T {
        return adapter.read(value)
    }

    override fun applyValue(view: V, value: T) {
        setter.set(view, value)
    }
}
