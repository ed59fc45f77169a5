/*
 * Holds a String-keyed map of Variants. asMap wraps this same map, so writes through it show here,
 * and toNativeVariant converts through NativeVariant.ofMap.
 */
package com.tencent.wemeet.sdk.appcommon.variant

import com.tencent.wemeet.sdk.appcommon.Variant

internal class MapVariant(private val value: MutableMap<String, Variant>) : JVMVariant() {
    override fun asMap(): Variant.Map {
        return JVMVariantMap(this.value, this)
    }

    override fun toNativeVariant(): NativeVariant {
        return NativeVariant.ofMap(this.value).variant as NativeVariant
    }

    override fun type(): Int {
        return 7
    }
}
