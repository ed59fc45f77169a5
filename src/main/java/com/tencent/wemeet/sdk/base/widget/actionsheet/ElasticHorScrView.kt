/*
 * Makes a HorizontalScrollView that, once setMove(true) is called, scrolls by finger movement
 * divided by 2.5 and, at either edge, drags its inner content past the edge by re-laying it out.
 * On finger up or cancel, the content is laid back at its saved bounds with a 300 ms translate
 * animation. onFinishInflate expects this view to hold a ViewGroup whose first child becomes
 * inner. normal keeps inner's bounds from before an edge drag, and while it is non-empty it marks
 * that an offset exists.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.HorizontalScrollView

@Suppress("unused")
class ElasticHorScrView : HorizontalScrollView {
    protected var inner: View? = null
    protected var vGroup: ViewGroup? = null
    protected var posX: Float = 0.toFloat()
    /**
     * Starts false, so onTouchEvent returns false and handles no touches until setMove(true).
     */
    protected var canMove = false
    protected var mLeft: Int = 0
    protected var normal = Rect()
    protected val time = 300
    protected val divider = 2.5
    /**
     * Makes the first ACTION_MOVE after each up or cancel reset posX, so that move yields distance
     * 0 even if the DOWN never reached this view.
     */
    protected var firstTouch = true

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onFinishInflate() {
        if (childCount > 0 && getChildAt(0) is ViewGroup) {
            vGroup = getChildAt(0) as ViewGroup
        }
        if (vGroup!!.childCount > 0) {
            inner = vGroup!!.getChildAt(0)
        }
        super.onFinishInflate()
    }

    /**
     * set can move or not
     */
    fun setMove(canMove: Boolean) {
        this.canMove = canMove
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!canMove) {
            return false
        }
        handleTouch(ev)
        return super.onTouchEvent(ev)
    }

    /**
     * handle touch
     */
    private fun handleTouch(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> posX = event.x
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (hasOffset()) {
                    resetPosition()
                }
                firstTouch = true
            }
            MotionEvent.ACTION_MOVE -> {
                if (firstTouch) {
                    posX = event.x
                    firstTouch = false
                }
                // Example: the finger moves from x=100 to x=75, so distance is (100-75)/2.5 = 10.
                // A positive value means the finger moved left, which scrolls toward the right
                // end.
                val distanceX = ((posX - event.x) / divider).toInt()
                posX = event.x
                if (isAtEdge()) {
                    if (normal.isEmpty) {
                        normal.set(inner!!.left, inner!!.top, inner!!.right,
                                inner!!.bottom)
                    }

                    val maxLeft = inner!!.measuredWidth - width
                    val currentLeft = scrollX
                    Log.v("test", "inner.getLeft() " + inner!!.left
                            + ", distanceX " + distanceX + ", inner.getRight() " + inner!!.right)

                    // Content is pulled only past the left edge (scrollX 0, finger moving right)
                    // or the right edge (scrollX at max, finger moving left). At an edge with the
                    // opposite direction nothing moves, because scrollBy is skipped in this
                    // branch.
                    if (currentLeft == 0 && distanceX < 0
                            || maxLeft == currentLeft && distanceX > 0) {
                        inner!!.layout(inner!!.left - distanceX,
                                inner!!.top, inner!!.right - distanceX,
                                inner!!.bottom)
                    }
                } else {
                    scrollBy(distanceX, 0)
                }
            }
        }
    }

    /**
     * reset position: bounce
     */
    private fun resetPosition() {
        val anim = TranslateAnimation(inner!!.left.toFloat(), normal.left.toFloat(),
                0F, 0F)
        anim.duration = time.toLong()
        inner!!.animation = anim
        inner!!.layout(normal.left, normal.top, normal.right, normal.bottom)
        // Clearing normal makes hasOffset false until the next edge drag records the bounds again.
        normal.setEmpty()
    }

    /**
     * true:reach the edge
     */
    private fun hasOffset(): Boolean {
        return !normal.isEmpty
    }

    /**
     * true: scrolled to the left or right edge
     */
    private fun isAtEdge(): Boolean {
        val maxLeft = inner!!.measuredWidth - width
        val currentLeft = scrollX
        return currentLeft == 0 || maxLeft == currentLeft
    }
}
