/*
 * Boolean view property; the one-argument constructor reads values with VariantBooleanAdapter and
 * applies them through the setter.
 */
package com.tencent.wemeet.nxui

import android.view.View

class BooleanViewProperty<V: View>(adapter: VariantReader<Boolean>, setter: ViewValueSetter<V, Boolean>) : ViewProperty<V, Boolean>(adapter, setter) {
    constructor(setter: ViewValueSetter<V, Boolean>) : this(VariantBooleanAdapter, setter)
}
