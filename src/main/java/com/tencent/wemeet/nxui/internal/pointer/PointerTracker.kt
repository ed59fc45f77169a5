/*
 * Converts each MotionEvent into a batch with one input per pointer, giving each input a local and
 * a screen position through the target, along with a down flag. The ids map from Android pointer
 * ids to stable ids persists across calls, so one tracker must see a gesture's events in order.
 * nextId only grows, so a tracker hands out each id once.
 */
package com.tencent.wemeet.nxui.internal.pointer

import android.os.Build
import android.util.SparseLongArray
import android.view.MotionEvent

/**
 * Turns MotionEvents into pointer batches. Each Android pointer id gets a new [PointerId] on its
 * down, kept until its up; a cancel forgets every pointer and gives no batch.
 */
class PointerTracker {
    private val ids = SparseLongArray()
    private var nextId = 0L

    fun createBatch(event: MotionEvent, target: PointerTarget): PointerEventBatch? {
        val action = event.actionMasked
        if (action == MotionEvent.ACTION_CANCEL) {
            ids.clear()
            return null
        }
        // A press always takes a fresh id, even for an Android id already mapped; a mouse that
        // hovered, for example, gets a new id when it presses.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            ids.put(event.getPointerId(event.actionIndex), nextId++)
        }
        val released = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
        val hover = action == MotionEvent.ACTION_HOVER_ENTER || action == MotionEvent.ACTION_HOVER_MOVE ||
            action == MotionEvent.ACTION_HOVER_EXIT || action == MotionEvent.ACTION_SCROLL
        val changes = (0 until event.pointerCount).map { index ->
            val nativeId = event.getPointerId(index)
            // Hover and scroll pointers were never pressed, so they get their id here.
            if (ids.indexOfKey(nativeId) < 0) ids.put(nativeId, nextId++)
            val onScreen: PointerOffset
            val local: PointerOffset
            // Raw per-index coordinates exist only from API 29, so on older releases pointers
            // after the first use their local point and get the screen point from the target.
            if (index == 0 || Build.VERSION.SDK_INT >= 29) {
                onScreen = if (index == 0) PointerOffset(event.rawX, event.rawY)
                else PointerOffset(event.getRawX(index), event.getRawY(index))
                local = target.toLocalPoint(onScreen)
            } else {
                local = PointerOffset(event.getX(index), event.getY(index))
                onScreen = target.toWindowPoint(local)
            }
            val scrollDelta = if (action == MotionEvent.ACTION_SCROLL) {
                PointerOffset(
                    event.getAxisValue(MotionEvent.AXIS_HSCROLL, index),
                    -event.getAxisValue(MotionEvent.AXIS_VSCROLL, index)
                )
            } else PointerOffset(0f, 0f)
            // The lifted pointer still appears in its own batch, marked up; for example,
            // ACTION_POINTER_UP at index 1 gives index 1 isDown false and the others true.
            PointerEventBatch.Input(
                id = PointerId(ids.get(nativeId)),
                uptime = event.eventTime,
                position = local,
                positionOnScreen = onScreen,
                isDown = !hover && !(released && index == event.actionIndex),
                type = PointerTypes.fromToolType(event.getToolType(index)),
                nativeId = nativeId,
                scrollDelta = scrollDelta,
            )
        }
        // Removal follows the mapping above, so the lifted or exiting pointer's id was still found
        // while its input was built.
        if (released || action == MotionEvent.ACTION_HOVER_EXIT) removePointer(event.getPointerId(event.actionIndex))
        return PointerEventBatch(event.eventTime, changes)
    }

    /** Forgets an Android pointer id; its next down starts a new pointer. */
    fun removePointer(nativeId: Int) {
        ids.delete(nativeId)
    }
}
