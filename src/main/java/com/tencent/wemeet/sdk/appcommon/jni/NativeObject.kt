package com.tencent.wemeet.sdk.appcommon.jni

abstract class NativeObject(
    internal val nativeRef: Long,
    internal var shouldRelease: Boolean,
    private val finalizer: NativeHandleFinalizer
) : NativeHandle {

    private val pointer: Long
    private var reference: NativeHandleReference? = null

    init {
        NativeHandleFinalizer.onNativeObjectCreate(this)
        // Objects without ownership report pointer 0, so the finalizer skips them.
        pointer = when {
            !shouldRelease -> 0L
            else -> nativeRef
        }
    }


    override fun getReference(): NativeHandleReference? {
        return reference
    }

    override fun setReference(reference: NativeHandleReference?) {
        this.reference = reference
    }

    override fun getPointer(): Long {
        return pointer
    }

    override fun getFinalizer(): NativeHandleFinalizer {
        return finalizer
    }

    /**
     * Zeroing the reference's pointer makes the finalizer skip the native release later. The
     * reference stays registered until it is collected.
     */
    open fun release() {
        getReference()?.pointer = 0L
        setReference(null)
    }
}
