@file:JvmName("ViewTreeKt")

package com.tencent.wemeet.ktextensions

import android.view.View
import android.view.ViewGroup

/**
 * [view] and every view below it, parents before children.
 */
fun getViewTreeChildren(view: View): List<View> {
    val out = ArrayList<View>()
    fun collect(v: View) {
        out.add(v)
        if (v is ViewGroup) {
            for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
    }
    collect(view)
    return out
}
