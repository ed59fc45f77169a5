/*
 * Keeps released objects of one type in a bounded queue so they can be handed out again instead of
 * allocated anew. Both operations work only on the main thread: elsewhere `obtain` returns null
 * and `recycle` does nothing. `recycle` rejects an object already in the queue, calls
 * `onBackToPool` on it and stores it. Once `maxSize` objects are held, further recycled objects
 * are dropped.
 */
package com.tencent.wemeet.sdk.appcommon.pooling

import android.os.Looper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.LinkedList

/**
 * 通用对象池, 目前只使用在[SimpleVariantPool]，[SubVariantPool]
 *
 * 通过使用[obtain]及[recycle]方法，实现复用对象，减少gc
 * */
internal class CommonObjectPool<T : PoolingObject>(private val maxSize: Int = 200) {

    /**
     * Used as a FIFO queue: `offer` appends at the tail and `poll` takes from the head. It is only
     * touched on the main thread, so there is no locking.
     */
    private val mPool = LinkedList<T>()

    /**
     * Null means the pool is empty or the caller is off the main thread, and the caller must build
     * a new object.
     */
    fun obtain(): T? {
        if (checkThread()) {
            return obtainImp()
        }
        return null
    }

    fun recycle(poolObject: T) {
        if (checkThread()) {
            recycleImp(poolObject)
        }
    }

    fun curNum(): Int {
        return mPool.size
    }

    // 对象池只允许在主线程操作
    private fun checkThread(): Boolean {
        return Looper.getMainLooper() == Looper.myLooper()
    }

    private fun obtainImp(): T? {
        if (mPool.size > 0) {
            return mPool.poll()
        }
        return null
    }

    private fun recycleImp(poolObject: T) {
        // With the default 200, the 201st recycled object is neither reset nor stored, and is left
        // to the garbage collector.
        if (mPool.size < maxSize) {
            if (isInPool(poolObject)) {
                LoggerHolder.log(
                    1,
                    LogTag.DEFAULT.name,
                    "VariantPool : the pool object is already inside the pool, did you recycle it more than once ?",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
                return
            }

            // The reset runs only for objects that are actually stored, and before they can be
            // obtained again.
            poolObject.onBackToPool()
            mPool.offer(poolObject)
        }
    }

    /**
     * Compares by identity, so an equal but distinct object still counts as new. If the scan
     * throws, the object is treated as already present, so it is not added.
     */
    private fun isInPool(targetObj: T): Boolean {
        try {
            mPool.forEach {
                if (targetObj === it) {
                    return true
                }
            }
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "err happens in [isInPool]", e, "unknown_file", "unknown_method", 0)
            return true
        }
        return false
    }
}
