/*
 * Base for sheet content: it holds the cached view and grid dimensions that subclasses read, and
 * create acts as the factory.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet2

import android.view.View
import android.view.ViewGroup

abstract class SheetContent {
    protected var view: View? = null
    protected var columns: Int = 0
    /**
     * Constant 0, which equals View.VISIBLE.
     */
    protected val visibility: Int = 0
    protected var rows: Int = 0

    open fun configure(columns: Int, rows: Int, children: List<View>) {
        this.columns = columns
        this.rows = rows
    }

    abstract fun createView(container: ViewGroup): View

    open fun onShown() {

    }

    companion object {
        /**
         * Always builds a GridSheet and sets its fields directly, bypassing configure, so no view
         * is touched until createView.
         */
        fun create(detachedDescendantViewOwner: View, columns: Int, rows: Int, childrenView: List<View>, addChildrenWhenCreated: Boolean = true): SheetContent {
            return GridSheet(detachedDescendantViewOwner, addChildrenWhenCreated).apply {
                children = childrenView
                this.columns = columns
                this.rows = rows
            }
        }
    }

}
