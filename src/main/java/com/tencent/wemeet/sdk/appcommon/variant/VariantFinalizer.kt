package com.tencent.wemeet.sdk.appcommon.variant

import com.tencent.wemeet.sdk.appcommon.jni.NativeHandleFinalizer

/**
 * Frees the native variant of a collected [NativeVariant].
 */
internal class VariantFinalizer : NativeHandleFinalizer {
    override fun release(pointer: Long) {
        VariantJNI.release(pointer)
    }
}

/**
 * Frees the native buffer behind a collected [FlexVariant] root.
 */
internal class DirectBufferFinalizer : NativeHandleFinalizer {
    override fun release(pointer: Long) {
        VariantJNI.releaseDirectBuffer(pointer)
    }
}
