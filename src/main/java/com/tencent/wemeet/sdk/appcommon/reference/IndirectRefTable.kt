package com.tencent.wemeet.sdk.appcommon.reference

/**
 * An id the native side holds for an object of this process.
 */
typealias ReferenceId = Long

/**
 * Objects kept under generated ids, handed to native code instead of the objects themselves.
 */
interface IndirectRefTable<T> {
    operator fun get(reference: Long): T?

    operator fun set(referent: T, reference: Long)

    fun add(referent: T): Long

    fun remove(reference: Long)

    fun all(): Iterable<Pair<Long, T>>

    /**
     * A table holding the same entries weakly, numbering on from this one.
     */
    fun weaken(): IndirectWeakRefTable<T>
}

/**
 * Like [IndirectRefTable], but a referent collected by the GC reads as absent.
 */
interface IndirectWeakRefTable<T> {
    operator fun get(reference: Long): T?

    fun add(referent: T): Long

    fun remove(reference: Long)

    fun all(): Iterable<Pair<Long, T>>
}

class RefNotFoundException(reference: Long, table: Any) :
    RuntimeException("reference $reference not found in $table")
