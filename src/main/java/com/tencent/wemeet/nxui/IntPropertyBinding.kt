/*
 * View property holding an Int, read from a variant by default with VariantIntAdapter.
 */
package com.tencent.wemeet.nxui

import android.view.View

open class IntPropertyBinding<V : View>(
        adapter: VariantReader<Int>,
        setter: ViewValueSetter<V, Int>) : ViewProperty<V, Int>(adapter, setter) {
    constructor(setter: ViewValueSetter<V, Int>) : this(VariantIntAdapter, setter)
}
