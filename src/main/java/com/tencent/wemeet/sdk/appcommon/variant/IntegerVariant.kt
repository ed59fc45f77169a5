/*
 * Holds a fixed Long as a JVM-side variant with type code 3, the code FlexVariant uses for both
 * signed and unsigned integers.
 */
package com.tencent.wemeet.sdk.appcommon.variant

internal class IntegerVariant(value: Long) : JVMVariant() {
    private val value: Long = value

    override fun type(): Int {
        return 3
    }

    override fun toNativeVariant(): NativeVariant {
        return NativeVariant.ofInteger(value).variant as NativeVariant
    }

    /**
     * Keeps only the low 32 bits, so 4294967297L gives 1.
     */
    override fun asInt(): Int {
        return value.toInt()
    }

    override fun asInteger(): Long {
        return value
    }
}
