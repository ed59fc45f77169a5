/*
 * Runs a gesture detector over the touch stream of this view group and holds optional dispatchers
 * for down, up, tap, double-tap, long-press, drag and drag-end events, which the gesture listener
 * can use. dispatchTouchEvent resets two flags for each event. onInterceptTouchEvent then feeds
 * the detector first and takes the gesture from the children when the detector consumes it.
 * onTouchEvent feeds the detector only if interception did not already run, so no event reaches
 * the detector twice.
 */
package com.tencent.wemeet.nxui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.tencent.wemeet.nxui.ViewBinding2.EventDispatcher

class NXGestureDetectorView(context: Context, attrs: AttributeSet? = null) :
    NXInteractionView(context, attrs) {

    private val gestureListener = GestureListener(this)
    private val gestureDetector =
        NXGestureDetector(context, gestureListener).apply {
            setOnDoubleTapListener(null)
        }

    /**
     * Both flags are reset for each event: this one records whether the detector claimed the event
     * during interception, and the next one whether the detector has seen it at all.
     */
    private var detectorConsumed = false
    private var detectorFed = false

    internal var downEventDispatcher: EventDispatcher? = null
    internal var upEventDispatcher: EventDispatcher? = null
    internal var tapEventDispatcher: EventDispatcher? = null
    // Double taps are only detected while someone listens for them.
    internal var doubleTapEventDispatcher: EventDispatcher? = null
        set(value) {
            field = value
            if (value == null) {
                gestureDetector.setOnDoubleTapListener(null)
            } else {
                gestureDetector.setOnDoubleTapListener(gestureListener)
            }
        }
    internal var longPressDispatcher: EventDispatcher? = null
    internal var dragDispatcher: EventDispatcher? = null
    internal var dragEndDispatcher: EventDispatcher? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        detectorConsumed = false
        detectorFed = false
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Interception can be skipped, for example when a child disallows it, which is why
        // detectorFed records whether this step ran.
        detectorConsumed = gestureDetector.onTouchEvent(ev)
        detectorFed = true
        return detectorConsumed || super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The parent runs the Main pass of the event 8 dispatcher for every event.
        val mainConsumed = super.onTouchEvent(event)
        if (detectorConsumed) {
            return true
        }
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            // On release, the listener gets a last chance to claim the event.
            if (gestureListener.dispatchUp(event)) {
                return true
            }
        }
        // Always claim the down event so the rest of the gesture reaches this view.
        return if ((!detectorFed && gestureDetector.onTouchEvent(event)) || event.actionMasked == MotionEvent.ACTION_DOWN || mainConsumed) {
            true
        } else {
            false
        }
    }
}
