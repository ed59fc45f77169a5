package com.tencent.wemeet.nxui.internal.pointer

/** The pointers of one MotionEvent, in the event's pointer order. */
class PointerEventBatch(val uptime: Long, val changes: List<Input>) {
    data class Input(
        val id: PointerId,
        val uptime: Long,
        val position: PointerOffset,
        val positionOnScreen: PointerOffset,
        val isDown: Boolean,
        val type: PointerTypes,
        val nativeId: Int,
        val scrollDelta: PointerOffset,
    )
}
