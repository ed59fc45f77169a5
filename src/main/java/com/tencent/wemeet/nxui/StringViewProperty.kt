/*
 * String view property; with only a setter given, values are read through Variant.asString before
 * they are applied.
 */
package com.tencent.wemeet.nxui

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant

class StringViewProperty<V: View>(adapter: VariantReader<String>, setter: ViewValueSetter<V, String>) : ViewProperty<V, String>(adapter, setter) {
    constructor(setter: ViewValueSetter<V, String>) : this(Variant::asString, setter)
}
