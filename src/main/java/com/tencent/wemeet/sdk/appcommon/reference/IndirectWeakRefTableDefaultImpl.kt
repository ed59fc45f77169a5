/*
 * Keeps referents weakly under ids counted up from initial in steps of increment. The table can be
 * seeded with existing entries, whose ids are kept as given. A collected referent reads as null
 * from get and is skipped by all, but its slot stays in the array until remove is called.
 */
package com.tencent.wemeet.sdk.appcommon.reference

import android.util.LongSparseArray
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicLong

/**
 * [IndirectWeakRefTable] over a [LongSparseArray] of weak references.
 */
internal class IndirectWeakRefTableDefaultImpl<T>(
    entries: Iterable<Pair<Long, T>>,
    initial: Long,
    private val increment: Long
) : IndirectWeakRefTable<T> {

    constructor(initial: Long, increment: Long) : this(emptyList(), initial, increment)

    private val table: LongSparseArray<WeakReference<T>> = LongSparseArray()

    /**
     * getAndAdd returns the current id and then advances it. For example, initial 1 and increment
     * 2 give ids 1, 3, 5.
     */
    private val nextReference = AtomicLong(initial)

    init {
        // Seeded ids are not checked against nextReference. initial must lie past them, or an add
        // can overwrite a seeded entry.
        entries.forEach { (ref, referent) -> table.put(ref, WeakReference(referent)) }
    }

    override fun get(reference: Long): T? = table[reference]?.get()

    override fun add(referent: T): Long {
        val ref = nextReference.getAndAdd(increment)
        table.put(ref, WeakReference(referent))
        return ref
    }

    override fun remove(reference: Long) {
        table.remove(reference)
    }

    override fun all(): Iterable<Pair<Long, T>> {
        val result = ArrayList<Pair<Long, T>>()
        repeat(table.size()) { index ->
            table.valueAt(index).get()?.let { result.add(table.keyAt(index) to it) }
        }
        return result
    }

    override fun toString() = table.dump()
}
