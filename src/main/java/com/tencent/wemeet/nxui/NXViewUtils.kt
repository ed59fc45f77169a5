/*
 * View extensions for locating the enclosing NXViewRoot, the attached NXView, and its coroutine
 * scope.
 */
package com.tencent.wemeet.nxui

import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * Returns the view itself if it is a root; otherwise climbs parents and throws
 * IllegalStateException once the parent chain leaves View objects without finding one.
 */
fun View.findRootOfView(): NXViewRoot = run {
    fun findAncestorRoot(view: View): NXViewRoot {
        if (view is NXViewRoot) {
            return view
        }

        val ancestor = run {
            var ancestor = view.parent as? View
            while (ancestor !is NXViewRoot) {
                checkNotNull(ancestor) { "cannot find NXViewRoot for view: $view" }
                ancestor = ancestor.parent as? View
            }

            ancestor
        }
        return ancestor as NXViewRoot
    }

    findAncestorRoot(this)
}


/**
 * Returns null when the view has no NXContext; the cast to NXView of T is unchecked.
 */
fun <T : View> T.findNXView(): NXView<T>? = run {
    val nxCtx = NXContext.get(this)
    nxCtx?.nxView as NXView<T>?
}

fun <T : View> T.requireNXView(): NXView<T> = checkNotNull(this.findNXView()) {
    "no NXView attached to view: $this"
}

/**
 * Both helpers throw IllegalStateException when no NXView is attached.
 */
fun View.requireNXViewRoot(): NXViewRoot = requireNXView().getViewRoot()
    ?: error("no NXViewRoot found for view: $this")
fun View.requireCoroutineScope(): CoroutineScope = requireNXView().coroutineScope
