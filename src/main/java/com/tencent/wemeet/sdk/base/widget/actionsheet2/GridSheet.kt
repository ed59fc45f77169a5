/*
 * Builds the grid content of an action sheet and moves caller-supplied child views into it. The
 * layout is inflated once and cached in view. bindGrid finds the grid inside that layout, and
 * attachChildren then puts each child into the cell at its list index with a fixed item size.
 * Children are attached either at creation or later in onShown, depending on
 * addChildrenWhenCreated.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil
import kotlin.math.max

class GridSheet(private val detachedDescendantViewOwner: View, private val addChildrenWhenCreated: Boolean) :
    SheetContent() {

    override fun createView(container: ViewGroup): View {
        LoggerHolder.log(6, LogTag.DEFAULT.name, addChildrenWhenCreated.toString(), null, "unknown_file", "unknown_method", 0)
        return inflateView(container)
    }

    private var gridLayout: RGridLayout? = null

    private fun inflateView(container: ViewGroup): View {
        // Inflates only on the first call and returns the cached view afterwards, so children are
        // attached here at most once.
        if (view == null) {
            view =
                LayoutInflater.from(container.context).inflate(R.layout.tmsdk_layout_more_menu, container, false)
            bindGrid(view!!)
            updateGridRows()
            if (addChildrenWhenCreated) {
                attachChildren()
            }
        }
        return view!!
    }

    private fun updateGridColumns() {
        gridLayout!!.apply {
            // Restores the configured column count, which updateGridRows may have lowered.
            if (columnCount != columns) {
                columnCount = columns
            }
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "rowCount: ${gridLayout?.rowCount}, columnCount: ${gridLayout?.columnCount}", null, "unknown_file", "unknown_method", 0)
    }

    private fun updateGridRows() {
        children?.let {
            val childSize = it.size
            gridLayout?.apply {
                // Rounds up: 7 children in 3 columns give 2 + 1 = 3 rows.
                rowCount = childSize / columns + (if (childSize % columns == 0) 0 else 1)
            }
            if (childSize < columns) {
                val tag = LogTag.DEFAULT
                if (BaseSDKContext.isFeatureEnabled()) {
                    LoggerHolder.log(7, tag.name, "$childSize less than col: $columns", null, "unknown_file", "unknown_method", 0)
                }
                // With fewer children than columns, the grid is narrowed to the child count; for
                // example, 2 children and 4 columns give 2 columns.
                gridLayout?.columnCount = childSize
            }
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "rowCount: ${gridLayout?.rowCount}, columnCount: ${gridLayout?.columnCount}", null, "unknown_file", "unknown_method", 0)
    }

    override fun configure(columns: Int, rows: Int, children: List<View>) {
        super.configure(columns, rows, children)
        this.children = children
        // Rebinds to the cached view, so createView must have run before this call or view!!
        // throws.
        bindGrid(view!!)
        attachChildren()
        updateGridColumns()
    }

    override fun onShown() {
        if(!this.addChildrenWhenCreated) {
            attachChildren()
        } else {
            val tag = LogTag.DEFAULT
            if (BaseSDKContext.isFeatureEnabled()) {
                LoggerHolder.log(7, tag.name, "", null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    var children: List<View>? = null
    private fun attachChildren() {
        // Does nothing until bindGrid has found the grid.
        if(gridLayout == null) return
        val childIters = children ?: listOf()

        childIters.forEachIndexed { index, view ->
            val parent = view.parent as ViewGroup?
            val lp = if(view.layoutParams is ViewGroup.MarginLayoutParams) {
                val tempLp = view.layoutParams as ViewGroup.MarginLayoutParams
                GridLayout.LayoutParams(tempLp)
            } else {
                GridLayout.LayoutParams(view.layoutParams)
            }
            placeInGrid(lp, parent, view, index)
        }
    }

    private fun placeInGrid(lp: GridLayout.LayoutParams, parent: ViewGroup?, view: View, index: Int) {
        applyItemParams(lp)
        // A child already in this grid is detached and reattached at its index, which avoids a
        // full remove and add. A child from elsewhere is first removed from its old parent, since
        // a view may have only one parent.
        if(parent == gridLayout) {
            gridLayout?.detachViewFromParent(view)
            gridLayout?.attachViewToParent(view, index, lp)
        } else {
            (view.parent as? ViewGroup)?.removeView(view)
            gridLayout?.addView(view, index, lp)
        }
    }

    private fun applyItemParams(itemLp: GridLayout.LayoutParams) {
        // Every item gets the same 52 by 62 dp size with 4 dp top and bottom margins, overriding
        // any copied values.
        itemLp.height = DimenUtil.dp2px(62)
        itemLp.width =  DimenUtil.dp2px(52)

        itemLp.topMargin = DimenUtil.dp2px(4)
        itemLp.bottomMargin = DimenUtil.dp2px(4)
    }

    private fun bindGrid(view: View) {
        gridLayout = view.findViewById<RGridLayout>(R.id.girdLayout)?.apply {
            setDetachedDescendantViewOwner(detachedDescendantViewOwner)
            // max keeps the grid at least as wide as the configured columns and never narrows a
            // wider layout.
            columnCount = max(columns, columnCount)
            visibility = this@GridSheet.visibility
        }
    }

}
