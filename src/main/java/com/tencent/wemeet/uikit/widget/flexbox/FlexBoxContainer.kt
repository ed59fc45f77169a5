/*
 * Builds a FlexboxLayout view tree from a parsed box element and its children. addChild sorts each
 * child into flow children, which the flexbox lays out, or overlay children, which are stacked
 * above it. createView copies the stored direction and alignment onto the layout and gives each
 * flow child FlexboxLayout.LayoutParams built from its size, grow, shrink and margins. If any
 * overlays exist, it nests the flexbox inside a FrameLayout that holds them.
 */
package com.tencent.wemeet.uikit.widget.flexbox

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayout

class FlexBoxContainer : FlexBoxElement() {
    private var flexDirection = 0
    private var justifyContent = 0
    private var alignItems = 0
    private var alignContent = 0
    private var flexWrap = 0

    private val children = ArrayList<FlexBoxElement>()
    private val overlayChildren = ArrayList<FlexBoxElement>()  // used for layout above all box children


    fun setFlexDirection(flexDirection: Int) {
        this. flexDirection = flexDirection
    }

    fun setAlignItems(alignItems: Int) {
        this. alignItems = alignItems
    }

    /**
     * Returns a new list with flow children before overlay children, so changing it leaves both
     * lists untouched; the urlCallback setter uses it to reach each direct child.
     */
    fun getAllChildren():List<FlexBoxElement> {
        return ArrayList<FlexBoxElement>().apply {
            addAll(children)
            addAll(overlayChildren)
        }
    }

    /**
     * Routing depends on absolute, so it must be set before the child is added, as parseElement
     * does before parseBox calls this. Returns this for chaining.
     */
    fun addChild(element: FlexBoxElement) : FlexBoxContainer {
        if (element.absolute) {
            overlayChildren.add(element)
        } else {
            children.add(element)
        }

        return this
    }

    private fun hasOverlayChildren() : Boolean {
        return overlayChildren.count() > 0
    }

    override fun createView(context: Context, params: ViewGroup.LayoutParams?): View {
        val container = FlexboxLayout(context)
        container.flexDirection = flexDirection
        container.flexWrap = flexWrap
        container.justifyContent = justifyContent
        container.alignItems = alignItems
        container.alignContent = alignContent
        padding?.also {
            container.setPadding(it[0], it[1], it[2], it[3])
        }

        for(child in children) {
            var layoutWidth = child.width
            var layoutHeight = child.height

            // Cross-axis stretch: in a STRETCH box, a child whose cross size is negative
            // (wrap-content) gets MATCH_PARENT on that axis. For example, in a ROW box a
            // WRAP_CONTENT height becomes MATCH_PARENT, while a fixed positive height is kept.
            when (flexDirection) {
                FlexDirection.ROW, FlexDirection.ROW_REVERSE -> {
                    if (layoutHeight < 0 && alignItems == AlignItems.STRETCH)
                        layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT
                    else
                        layoutHeight = child.height
                }
                else -> {
                    if (layoutWidth < 0 && alignItems == AlignItems.STRETCH)
                        layoutWidth = ViewGroup.LayoutParams.MATCH_PARENT
                    else
                        layoutWidth = child.width
                }
            }

            val layoutParams = FlexboxLayout.LayoutParams(layoutWidth, layoutHeight)

            layoutParams.flexGrow = child.grow
            layoutParams.flexShrink = child.shrink
            layoutParams.alignSelf = child.alignSelf
            child.margin?.also {
                layoutParams.setMargins(it[0], it[1], it[2], it[3])
            }

            // The same params reach the child's createView, so an image can see a stretched
            // MATCH_PARENT height.
            container.addView(child.createView(context, layoutParams), layoutParams)
        }

        // The FrameLayout matches the flexbox to its own size, then adds overlays at wrap-content
        // size with null params, so they draw above the flow children in list order; clicks are
        // bound on this outer frame.
        if (hasOverlayChildren()) {
            val overlayContainer = FrameLayout(context)
            overlayContainer.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            for(overlayChild in overlayChildren) {
                val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT)

                overlayContainer.addView(overlayChild.createView(context, null), layoutParams)
            }

            bindClickListener(overlayContainer)
            return overlayContainer
        } else {
            // Only this branch puts the background drawable and minimum sizes on the returned
            // view.
            val bg = createBackgroundDrawable()

            if (bg != null)
                container.background = bg

            minWidth?.also {
                container.minimumWidth = it
            }
            minHeight?.also {
                container.minimumHeight = it
            }

            bindClickListener(container)
            return container
        }
    }

}
