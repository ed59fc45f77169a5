/*
 * Same two-way id/`View` binding as `GlobalTakenRefTable`, under its own tag key. In addition,
 * `addRef` lets the table allocate the id. Caller-set ids and allocated ids share one table, and
 * `setRef` fails its `check` on an id already present.
 */
package com.tencent.wemeet.sdk.appcommon.reference

import android.view.View
import com.tencent.meeting.framework.R

/**
 * 一个维护Id-View引用的全局表
 */
object GlobalViewRefTable {
    const val NO_REF = 0L
    /**
     * 2147483647 / 2 = 1073741823, so the first `addRef` returns 1073741823, then 1073741824, and
     * so on.
     */
    private const val HALF_OF_INT32_MAX = Int.MAX_VALUE / 2L
    private val table: IndirectRefTable<View> = IndirectRefTable(initial = HALF_OF_INT32_MAX)

    /**
     * The result is always true; failures surface as `IllegalStateException` from `check`.
     */
    fun setRef(view: View, ref: Long): Boolean {
        check(getRef(view) == NO_REF)
        check(get(ref) == null)
        table[view] = ref
        view.setTag(R.id.tag_view_indirect_ref, ref)
        return true
    }


    /**
     * The id comes from the table's counter and is written to the tag, so `getRef` returns it
     * afterwards.
     */
    fun addRef(view: View): Long {
        check(getRef(view) == NO_REF)
        return table.add(view).also {
            view.setTag(R.id.tag_view_indirect_ref, it)
        }
    }

    fun removeRef(ref: Long): View {
        val view = getOrThrow(ref)
        removeRef(view)
        return view
    }

    fun removeRef(view: View) {
        val ref = getRef(view)
        if (ref == NO_REF) {
            return
        }
        table.remove(ref)
        view.setTag(R.id.tag_view_indirect_ref, null)
    }

    fun getOrThrow(ref: Long): View {
        return table.getOrThrow(ref)
    }

    operator fun get(ref: Long): View? {
        return table[ref]
    }

    fun getRef(view: View): Long {
        return view.getTag(R.id.tag_view_indirect_ref) as Long? ?: NO_REF
    }


    class IllegalThreadException(msg: String) : RuntimeException(msg)
}
