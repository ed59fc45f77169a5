/*
 * Holds child views in a ViewGroup that neither lays them out nor draws them itself. drawChild is
 * made public so children can be drawn one at a time from outside, and invalidations are forwarded
 * to the NX view root via markViewDirty.
 */
package com.tencent.wemeet.nxui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import com.tencent.wemeet.nxui.recycle.ViewParentAttacher
import com.tencent.wemeet.nxui.internal.children

open class NXLayoutContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewGroup(context, attrs), ViewParentAttacher {

    // 不进行布局
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {

    }

    // 不进行绘制
    override fun dispatchDraw(canvas: Canvas) {

    }

    /**
     * Public because dispatchDraw here draws nothing, so children can only be drawn through direct
     * calls.
     */
    public override fun drawChild(canvas: Canvas?, child: View?, drawingTime: Long): Boolean {
        return super.drawChild(canvas, child, drawingTime)
    }

    override fun detachViewFromParent(child: View) {
        super.detachViewFromParent(child)
    }

    override fun detachViewFromParent(index: Int) {
        super.detachViewFromParent(index)
    }

    override fun attachViewToParent(child: View, index: Int, params: LayoutParams?) {
        super.attachViewToParent(child, index, params)
    }

    override fun onDescendantInvalidated(child: View, target: View) {
        // Marks the invalidated target dirty in the NX root before normal propagation; without an
        // NX view or root only super runs.
        val nxRootView = findNXView()?.getViewRoot()
        nxRootView?.markViewDirty(target)

        super.onDescendantInvalidated(child, target)
    }

    /**
     * This path gives no single target, so every direct child is marked dirty.
     */
    override fun invalidateChildInParent(location: IntArray?, dirty: Rect?): ViewParent? {
        val nxRootView = findNXView()?.getViewRoot()
        nxRootView?.run {
            this@NXLayoutContainer.children.forEach { markViewDirty(it) }
        }

        return super.invalidateChildInParent(location, dirty)
    }


}
