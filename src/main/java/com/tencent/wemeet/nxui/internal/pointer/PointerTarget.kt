package com.tencent.wemeet.nxui.internal.pointer

/** A view that pointers are tracked on: maps its local points to the screen and back. */
interface PointerTarget {
    fun toWindowPoint(point: PointerOffset): PointerOffset

    fun toLocalPoint(point: PointerOffset): PointerOffset
}
