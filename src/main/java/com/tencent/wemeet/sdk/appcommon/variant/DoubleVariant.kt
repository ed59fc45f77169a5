/*
 * Holds a fixed double as a JVM-side variant with type code 4, matching FlexVariant's FBT_FLOAT;
 * its other typed accessors throw ClassCastException.
 */
package com.tencent.wemeet.sdk.appcommon.variant

internal class DoubleVariant(value: Double) : JVMVariant() {
    private val value: Double = value

    override fun type(): Int {
        return 4
    }

    override fun toNativeVariant(): NativeVariant {
        return NativeVariant.ofDouble(value).variant as NativeVariant
    }

    override fun asDouble(): Double {
        return value
    }
}
