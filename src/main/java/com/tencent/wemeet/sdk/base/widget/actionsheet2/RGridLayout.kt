package com.tencent.wemeet.sdk.base.widget.actionsheet2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout

/**
 * A grid whose cells belong to another view (the owner) and are only lent to it: cells can be
 * moved inside the grid without leaving it, and the grid gives them back when it leaves the
 * window.
 */
class RGridLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GridLayout(context, attrs, defStyleAttr) {

    private var owner: View? = null

    fun setDetachedDescendantViewOwner(owner: View) {
        this.owner = owner
    }

    public override fun detachViewFromParent(child: View) {
        super.detachViewFromParent(child)
    }

    public override fun attachViewToParent(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.attachViewToParent(child, index, params)
        requestLayout()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The cells are the owner's; freed here so the owner can show them elsewhere.
        if (owner != null) removeAllViews()
    }
}
