/*
 * Phantom reference that copies a handle's pointer and finalizer up front, because a phantom
 * reference cannot return its referent, and links itself back to the handle so an explicit release
 * can zero the pointer. On API 22 and below it replaces identity hashing with lazily assigned
 * sequential codes.
 */
package com.tencent.wemeet.sdk.appcommon.jni

import android.os.Build
import java.lang.ref.PhantomReference
import java.lang.ref.ReferenceQueue
import java.util.concurrent.atomic.AtomicInteger

class NativeHandleReference(
    handle: NativeHandle,
    q: ReferenceQueue<in NativeHandle>
) : PhantomReference<NativeHandle>(handle, q) {
    internal val finalizer: NativeHandleFinalizer

    @Volatile
    var pointer: Long = 0

    internal var deleted: Boolean = false
    // stack trace
    internal var stack: String? = null

    init {
        pointer = handle.pointer
        finalizer = handle.finalizer
        handle.reference = this
    }

    private val hashCode: AtomicInteger?

    init {
        hashCode = if (useIncrementalHashCode) AtomicInteger() else null
    }

    override fun hashCode(): Int {
        val hc = hashCode ?: return super.hashCode()
        var mHash = hc.get()
        if (mHash != 0) {
            return mHash
        }
        mHash = nextHashCode.getAndIncrement()
        // If another thread set the code first, compareAndSet fails and that winner's value is
        // returned, so a reference's hash never changes.
        return if (hc.compareAndSet(0, mHash)) mHash else hc.get()
    }

    companion object {
        private val nextHashCode: AtomicInteger = AtomicInteger(1)
        private val useIncrementalHashCode: Boolean = Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1
    }
}
