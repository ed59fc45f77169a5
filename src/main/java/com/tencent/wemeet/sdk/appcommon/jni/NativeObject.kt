/*
 * Base for wrappers of native objects: construction registers owned ones for release after
 * collection, and release() zeroes the reference's pointer so the finalizer thread skips freeing
 * it.
 */
package com.tencent.wemeet.sdk.appcommon.jni

abstract class NativeObject(
    internal val nativeRef: Long,
    internal var shouldRelease: Boolean,
    override val finalizer: NativeHandleFinalizer
) : NativeHandle {

    final override val pointer: Long
    override var reference: NativeHandleReference? = null

    init {
        NativeHandleFinalizer.onNativeObjectCreate(this)
        pointer = when {
            !shouldRelease -> 0L
            else -> nativeRef
        }
    }

    open fun release() {
        reference?.pointer = 0L
        reference = null
    }
}
