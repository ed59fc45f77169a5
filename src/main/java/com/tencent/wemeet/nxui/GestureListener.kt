/*
 * Turns Android gesture callbacks into events for the NXGestureDetectorView's per-gesture
 * dispatchers. Each event carries a fixed numeric id and a variant map payload of pointer
 * positions or velocities, or no payload at all. A callback whose dispatcher is null reports
 * false. Tap handling depends on whether a double-tap dispatcher exists, so only one of
 * onSingleTapUp and onSingleTapConfirmed sends the tap.
 */
package com.tencent.wemeet.nxui

import android.view.MotionEvent
import com.tencent.wemeet.nxui.internal.BaseGestureListener
import com.tencent.wemeet.nxui.internal.pointer.PointerOffsetFactory
import com.tencent.wemeet.nxui.internal.pointer.PointerTypes
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * 创建手势监听器
 * 事件处理结果仅在返回值类型为 1（布尔）时读取，否则视为 false
 */
class GestureListener(private val view: NXGestureDetectorView) : BaseGestureListener() {

    /**
     * 处理 DOWN 事件
     */
    override fun onDown(e: MotionEvent): Boolean {
        // local_position uses view-relative coordinates and global_position uses the raw screen
        // coordinates; buttons is always sent as 0.
        return view.downEventDispatcher?.dispatch(9L, Variant.ofMap(
            "local_position" to PointerOffsetFactory.create(e.x, e.y).toVariant(),
            "global_position" to PointerOffsetFactory.create(e.rawX, e.rawY).toVariant(),
            "pointer_type" to PointerTypes.DEFAULT.value(),
            "buttons" to 0
        ).variant)?.let { it.type() == 1 && it.asBoolean() } ?: false
    }

    /**
     * 处理 UP 事件
     */
    fun dispatchUp(e: MotionEvent): Boolean {
        // Not a GestureDetector callback, so it runs only when called directly, and it sends the
        // same payload shape as onDown.
        return view.upEventDispatcher?.dispatch(19L, Variant.ofMap(
            "local_position" to PointerOffsetFactory.create(e.x, e.y).toVariant(),
            "global_position" to PointerOffsetFactory.create(e.rawX, e.rawY).toVariant(),
            "pointer_type" to PointerTypes.DEFAULT.value(),
            "buttons" to 0
        ).variant)?.let { it.type() == 1 && it.asBoolean() } ?: false
    }

    /**
     * 处理双击事件
     */
    override fun onDoubleTap(e: MotionEvent): Boolean {
        return view.doubleTapEventDispatcher?.dispatch(11L, Variant.NULLPTR)?.let { it.type() == 1 && it.asBoolean() } ?: false
    }

    /**
     * 处理单击事件
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // Without a double-tap dispatcher the tap is sent at once on finger up, with no wait to
        // rule out a second tap.
        if (view.doubleTapEventDispatcher == null) {
            // 当注册了 doubleTap 事件时，不要触发收到 tap 事件
            return view.tapEventDispatcher?.dispatch(10L, Variant.ofMap(
                "tap_up_position" to PointerOffsetFactory.create(e.x, e.y).toVariant(),
                "pointer_type" to PointerTypes.DEFAULT.value(),
                "buttons" to 0
            ).variant)?.let { it.type() == 1 && it.asBoolean() } ?: false
        }
        return false
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        // GestureDetector calls this only after the double-tap timeout passes with no second tap,
        // so the first tap of a double tap is never sent as a tap.
        if (view.doubleTapEventDispatcher != null) {
            // 当注册了 doubleTap 事件时，要触发收到 tap 事件
            return view.tapEventDispatcher?.dispatch(10L, Variant.ofMap(
                "tap_up_position" to PointerOffsetFactory.create(e.x, e.y).toVariant(),
                "pointer_type" to PointerTypes.DEFAULT.value(),
                "buttons" to 0
            ).variant)?.let { it.type() == 1 && it.asBoolean() } ?: false
        }
        return false
    }

    /**
     * 处理拖动事件
     */
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        if (e1 != null && e2 != null) {
            // distanceX and distanceY are the previous position minus the current one, so they are
            // negated: a move from x 100 to x 110 gives distanceX -10 and a delta x of 10.
            return view.dragDispatcher?.dispatch(13L, Variant.ofMap(
                // delta
                "delta" to PointerOffsetFactory.create(-distanceX, -distanceY).toVariant(),
                // current.localPosition
                "local_position" to PointerOffsetFactory.create(e2.x, e2.y).toVariant(),
                // current.globalPosition
                "global_position" to PointerOffsetFactory.create(e2.rawX, e2.rawY).toVariant()
            ).variant)?.let { it.type() == 1 && it.asBoolean() } ?: false
        }
        return false
    }

    /**
     * 处理 long press 事件
     */
    override fun onLongPress(e: MotionEvent) {
        view.longPressDispatcher?.dispatch(12L, Variant.NULLPTR)?.let { it.type() == 1 && it.asBoolean() } ?: false
    }

    /**
     * 处理 fling 事件
     */
    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        // Both velocities are passed through as given, in pixels per second.
        return view.dragEndDispatcher?.dispatch(14L, Variant.ofMap(
            "velocity_x" to velocityX,
            "velocity_y" to velocityY
        ).variant)?.let { it.type() == 1 && it.asBoolean() } ?: false
    }

    override fun onShowPress(e: MotionEvent) {
    }

}
