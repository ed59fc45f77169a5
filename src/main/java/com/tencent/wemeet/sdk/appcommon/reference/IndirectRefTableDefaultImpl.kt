/*
 * Implements `IndirectRefTable` on a `LongSparseArray` keyed by id. `set` stores under a given id,
 * and `add` stores under the next value of an atomic counter that steps by `increment`. `all`
 * copies the entries into a list of pairs. `weaken` builds an `IndirectWeakRefTableDefaultImpl`
 * from that snapshot and passes the current counter and `increment`, so its ids continue from
 * here.
 */
package com.tencent.wemeet.sdk.appcommon.reference

import android.util.LongSparseArray
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicLong

/**
 * 基于[LongSparseArray]实现的默认实现
 */
internal class IndirectRefTableDefaultImpl<T>(initial: Long, private val increment: Long) : IndirectRefTable<T> {

    private val table: LongSparseArray<T> = LongSparseArray()

    private val nextReference = AtomicLong(initial)


    /**
     * Returns null for an absent id.
     */
    override fun get(reference: Long): T? = table[reference]

    override fun set(referent: T, reference: Long) {
        table.put(reference, referent)
    }

    override fun add(referent: T): Long {
        // `getAndAdd` returns the value before the step: with initial 1 and increment 1, the first
        // call returns 1 and the next returns 2.
        val ref = nextReference.getAndAdd(increment)
        table.put(ref, referent)
        return ref
    }

    override fun remove(reference: Long) {
        table.remove(reference)
    }

    override fun all(): Iterable<Pair<Long, T>> {
        return ArrayList<Pair<Long, T>>().apply {
            // `LongSparseArray` keeps keys sorted, so the pairs come out in ascending id order.
            repeat(table.size()) { index ->
                add(table.keyAt(index) to table.valueAt(index))
            }
        }
    }

    override fun weaken(): IndirectWeakRefTable<T> {
        return IndirectWeakRefTableDefaultImpl(all(), nextReference.get(), increment)
    }
}
