/*
 * Holds a Kotlin string on the JVM side, returns it from asString, and builds a native string
 * variant from it on conversion.
 */
package com.tencent.wemeet.sdk.appcommon.variant

internal class StringVariant(private val value: String) : JVMVariant() {

    override fun asString(): String {
        return value
    }

    /**
     * 将 JVM 侧 [JVMVariant] 转换为 Native 侧的 NativeVariant
     */
    override fun toNativeVariant(): NativeVariant {
        return NativeVariant.ofString(value).variant as NativeVariant
    }

    override fun type(): Int {
        return 2
    }
}
