/*
 * Hands out ids from an atomic counter and keeps a one-to-one table from ids to `Variant`s.
 * `getRemoteRef` only reserves a number; `putRemoteExtensionPtr` registers it, and
 * `getRemoteExtensionPtr` throws `IllegalStateException` for an id never registered.
 */
package com.tencent.wemeet.sdk.appcommon.reference

import android.util.LongSparseArray
import com.tencent.wemeet.sdk.appcommon.Variant
import java.util.concurrent.atomic.AtomicLong

object GlobalRemoteExtensionManager {

    /**
     * Long.MAX_VALUE / 2 = 4611686018427387903, which is the first id returned.
     */
    private const val HALF_OF_INT64 = Long.MAX_VALUE / 2

    private val remoteExtensionRef = AtomicLong(HALF_OF_INT64)

    private val table: LongSparseArray<Variant> = LongSparseArray()

    public fun getRemoteRef(): Long = remoteExtensionRef.getAndIncrement()

    public fun putRemoteExtensionPtr(ref: ReferenceId, variant: Variant) {
        check(table.indexOfKey(ref) < 0)
        // `indexOfValue` compares by reference with a linear scan, so one `Variant` instance
        // cannot sit under two ids.
        check(table.indexOfValue(variant) < 0)
        table.put(ref, variant)
    }

    public fun getRemoteExtensionPtr(ref: ReferenceId): Variant {
        check(table.indexOfKey(ref) >= 0)
        return table.get(ref)
    }
}
