/*
 * Holds a fixed boolean as a JVM-side variant with type code 1, matching FlexVariant's FBT_BOOL;
 * its other typed accessors throw ClassCastException.
 */
package com.tencent.wemeet.sdk.appcommon.variant

internal class BoolVariant(value: Boolean) : JVMVariant() {
    private val value: Boolean = value

    override fun type(): Int {
        return 1
    }

    override fun toNativeVariant(): NativeVariant {
        return NativeVariant.ofBoolean(value).variant as NativeVariant
    }

    override fun asBoolean(): Boolean {
        return value
    }
}
