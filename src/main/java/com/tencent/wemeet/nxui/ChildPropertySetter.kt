package com.tencent.wemeet.nxui

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * Sets a property that a parent's bindings define on one of its children, such as its place in
 * the parent.
 */
fun interface ChildPropertySetter<C : View, P : View> {
    fun set(child: C, parent: P, value: Variant)
}
