/*
 * Provides factory functions for the two table types (initial id 1, step 1 by default), a lookup
 * that throws on a missing id, and a text dump of a `LongSparseArray`.
 */
package com.tencent.wemeet.sdk.appcommon.reference

import android.util.LongSparseArray
import java.lang.ref.Reference

/**
 * A null lookup result, whether from an absent id or a stored null, raises `RefNotFoundException`
 * carrying the id and the table.
 */
fun <T> IndirectRefTable<T>.getOrThrow(reference: Long): T {
    return this[reference] ?: throw RefNotFoundException(reference, this)
}

fun <T> IndirectRefTable(initial: Long = 1L, increment: Long = 1L): IndirectRefTable<T> {
    return IndirectRefTableDefaultImpl(initial = initial, increment = increment)
}


fun <T> IndirectWeakRefTable(initial: Long = 1L, increment: Long = 1L): IndirectWeakRefTable<T> {
    return IndirectWeakRefTableDefaultImpl(initial = initial, increment = increment)
}


internal fun <T> LongSparseArray<T>.dump(): String {
    // 28 characters per entry is only the starting size of the builder; it grows as needed.
    return buildString(capacity = 28 * size()) {
        append('{')
        repeat(size()) { index ->
            if (index > 0) append(", ")
            append(keyAt(index))
            append('=')
            // A `Reference` prints its referent (null once cleared), and the array itself prints
            // as "(this Map)" to avoid recursion. For example: {1=a, 5=(this Map)}.
            when (val value = valueAt(index)) {
                is Reference<*> -> append(value.get())
                this@dump -> append("(this Map)")
                else -> append(value)
            }
        }
        append('}')
    }
}
