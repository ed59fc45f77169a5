/*
 * Frees native memory for NativeHandle objects after the JVM collects them. Each handle that needs
 * releasing gets a phantom reference held in a concurrent set, which keeps the reference reachable
 * until it is processed. A single background thread blocks on the shared queue; for each enqueued
 * reference with a nonzero pointer it calls that handle's finalizer.release, then zeroes the
 * pointer, records the collection and drops the reference. Nothing is freed until
 * startFinalizerThreadIfNeeded has run once.
 */
package com.tencent.wemeet.sdk.appcommon.jni

import android.util.Log
import com.tencent.wemeet.sdk.appcommon.pooling.SimpleVariantPool
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.lang.ref.ReferenceQueue
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

interface NativeHandleFinalizer {

    fun release(pointer: Long)


    companion object {
        private const val TAG: String = "NativeHandleFinalizer"
        private const val DEBUG: Boolean = false
        private val refQueue: ReferenceQueue<NativeHandle> = ReferenceQueue()
        private val references: MutableSet<NativeHandleReference> = Collections.newSetFromMap(ConcurrentHashMap())

        private var finalizerThreadId: Long = 0L


        @Volatile
        private var threadStarted: Boolean = false

        fun onNativeObjectCreate(nativeObject: NativeObject) {
            if (!nativeObject.shouldRelease) {
                return
            }
            // NativeObject implements NativeHandle, so this cast always succeeds.
            val handle = nativeObject as NativeHandle
            registerNativeHandle(handle)
        }

        internal fun registerNativeHandle(handle: NativeHandle) {
            val ref = NativeHandleReference(handle, refQueue)
            references += ref

            if (isDebug()) {
                val stacks = Thread.currentThread().stackTrace
                // Drops the three innermost frames so the stored trace starts closer to where the
                // handle was created.
                ref.stack = stacks.slice(3 until stacks.size).joinToString("\n")
            }
        }

        internal fun startFinalizerThreadIfNeeded() {
            // Unsynchronized fast path: the volatile flag lets callers skip the lock once the
            // thread exists.
            if (threadStarted) {
                return
            }

            startFinalizerThread()
        }

        @Synchronized
        private fun startFinalizerThread() {
            // Re-checked under the lock because two callers can both pass the unsynchronized
            // check.
            if (threadStarted) {
                return
            }
            val thread = Thread { doFinalization() }
            thread.name = "NativeHandleFinalizer"
            thread.start()
            threadStarted = true
            finalizerThreadId = thread.id
        }

        private fun doFinalization() {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "start finalization", null, "unknown_file", "unknown_method", 0)
            while (!Thread.currentThread().isInterrupted) {
                // Blocks until a collected handle's reference is enqueued; an interrupt while
                // waiting throws InterruptedException out of the loop and ends the thread.
                val ref = refQueue.remove() as NativeHandleReference
                val pointer = ref.pointer
                if (isDebug()) {
                    Log.d(TAG, "release: pointer = $pointer, stack = ${ref.stack}")
                }

                // A zero pointer, such as one cleared by NativeObject.release, skips the native
                // call; zeroing it afterwards keeps the same pointer from being freed twice.
                if (pointer != 0L) {
                    ref.finalizer.release(pointer)
                    ref.pointer = 0L
                }
                SimpleVariantPool.report.recordGc()
                ref.clear()
                // Until removed, the set keeps the reference reachable; afterwards the reference
                // object itself can be collected.
                references -= ref
            }
        }

        private fun isDebug(): Boolean {
            return DEBUG
        }

    }
}
