package com.tencent.wemeet.sdk.appcommon.variant

/**
 * Invalid JVM-side placeholder that converts to an empty NativeVariant and reports type 0.
 */
internal object NullVariant : JVMVariant() {
    /**
     * 将 JVM 侧 [JVMVariant] 转换为 Native 侧的 NativeVariant
     */
    override fun toNativeVariant(): NativeVariant {
        return NativeVariant.empty()
    }

    override fun isValid(): Boolean = false

    override fun type(): Int {
        return 0
    }
}
