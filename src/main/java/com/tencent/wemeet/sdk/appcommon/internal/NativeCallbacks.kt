/*
 * Maps callbacks to integer ids that bind hands out from 1 upward, for later lookup by id; clear
 * drops all entries.
 */
package com.tencent.wemeet.sdk.appcommon.internal

import android.util.SparseArray

class NativeCallbacks<Callback : NativeCallback> {

    private var nextCallbackId: Int = 1
    private val callbacks: SparseArray<Callback> = SparseArray()

    /**
     * 为 callback 分配一个 id
     *
     * @return callback id
     */
    fun bind(callback: Callback): Int {
        // The counter is never reset, even by clear, so a stale id never resolves to a newer
        // callback.
        val id = nextCallbackId++
        callbacks.put(id, callback)
        return id
    }

    operator fun get(id: Int): Callback {
        return callbacks.get(id)
    }

    fun clear() {
        callbacks.clear()
    }
}
