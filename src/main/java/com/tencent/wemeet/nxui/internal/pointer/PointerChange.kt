package com.tencent.wemeet.nxui.internal.pointer

/** One pointer in a dispatched event, with where and whether it was down in the event before. */
data class PointerChange(
    val id: PointerId,
    val uptime: Long,
    val position: PointerOffset,
    val isDown: Boolean,
    val previousUptime: Long,
    val previousPosition: PointerOffset,
    val previousDown: Boolean,
    val isConsumed: Boolean,
    val type: PointerTypes,
    val nativeId: Int,
    val scrollDelta: PointerOffset,
)
