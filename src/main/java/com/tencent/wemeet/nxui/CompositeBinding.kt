/*
 * Puts several bindings behind one view. Property, child-property and event calls go to each
 * binding in turn, main binding first, and stop at the first that returns true. addView goes to
 * the main binding only, and onBind reaches every binding.
 */
package com.tencent.wemeet.nxui

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant

internal class CompositeBinding<V : View>(
    private val mainBinding: ViewBinding2<V>,
    subBindings: Array<out ViewBinding2<V>>,
    view: V,
) : ViewBinding2<V>(view) {

    /**
     * The main binding sits at index 0, so it is always asked before any sub-binding.
     */
    private val bindings: Array<ViewBinding2<V>> = arrayOf(mainBinding, *subBindings)

    override fun setProperty(property: String, value: Variant): Boolean {
        // The return inside the inline forEach leaves setProperty itself, so later bindings are
        // not asked.
        bindings.forEach { it.setProperty(property, value) && return true }
        return false
    }

    override fun applyProperty(child: View, property: String, value: Variant): Boolean {
        bindings.forEach { it.applyProperty(child, property, value) && return true }
        return false
    }

    override fun addView(child: View) {
        mainBinding.addView(child)
    }

    override fun handleEvent(event: NXEvent, eventDispatcher: EventDispatcher): Boolean {
        bindings.forEach { it.handleEvent(event, eventDispatcher) && return true }
        return false
    }

    override fun handleEvent(event: NXEvent): Boolean {
        bindings.forEach { it.handleEvent(event) && return true }
        return false
    }

    override fun onBind() {
        bindings.forEach { it.onBind() }
    }
}
