/*
 * Holds a mutable list of Variants. asList wraps this same list, so edits through it show here,
 * and toNativeVariant converts through NativeVariant.ofList.
 */
package com.tencent.wemeet.sdk.appcommon.variant

import com.tencent.wemeet.sdk.appcommon.Variant

internal class ListVariant(val value: MutableList<Variant>) : JVMVariant() {
    override fun asList(): Variant.List {
        return JVMVariantList(this.value, this)
    }

    override fun toNativeVariant(): NativeVariant {
        return NativeVariant.ofList(this.value).variant as NativeVariant
    }

    override fun type(): Int {
        return 6
    }
}
