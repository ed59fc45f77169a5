/*
 * Binds a caller-chosen id to a `View` in two directions: the table maps id to `View`, and the
 * view's tag holds the id. `setRef` requires both sides to be unbound. `removeRef`, by id or by
 * view, clears both sides. `NO_REF` (0) means "no tag".
 */
package com.tencent.wemeet.sdk.appcommon.reference

import android.view.View
import com.tencent.meeting.framework.R

/**
 * 一个维护[View]的全局引用表，给[View]绑定一个Id
 */
object GlobalTakenRefTable {
    const val NO_REF = 0L
    private val table: IndirectRefTable<View> = IndirectRefTable()

    private val TAG = R.id.tag_view_taken_ref

    fun setRef(view: View, ref: Long) {
        check(!hasRef(view))
        check(get(ref) == null)
        table[view] = ref
        view.setTag(TAG, ref)
    }

    /**
     * Throws `RefNotFoundException` when the id is not in the table.
     */
    fun removeRef(ref: Long): View {
        val view = getOrThrow(ref)
        removeRef(view)
        return view
    }

    /**
     * Looks up the id from the view's tag rather than the table, so an untagged view is a no-op.
     */
    fun removeRef(view: View) {
        val recordedRef = getRef(view)
        if (recordedRef == NO_REF) {
            return
        }
        table.remove(recordedRef)
        view.setTag(TAG, null)
    }


    fun getOrThrow(ref: Long): View {
        return table.getOrThrow(ref)
    }

    fun get(ref: Long): View? {
        return table[ref]
    }

    fun hasRef(view: View): Boolean {
        return getRef(view) != NO_REF
    }

    private fun getRef(view: View): Long {
        // A missing tag reads as null and becomes `NO_REF`; a tag of another type would fail the
        // cast.
        return view.getTag(TAG) as Long? ?: NO_REF
    }

    class IllegalThreadException(msg: String) : RuntimeException(msg)
}
