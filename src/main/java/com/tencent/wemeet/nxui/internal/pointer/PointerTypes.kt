/*
 * Maps Android MotionEvent tool type codes to pointer kinds and back, using each entry's stored
 * code in both directions.
 */
package com.tencent.wemeet.nxui.internal.pointer

import android.view.MotionEvent

/** The tool a pointer is, with MotionEvent's tool type codes. */
enum class PointerTypes(private val toolType: Int) {
    DEFAULT(MotionEvent.TOOL_TYPE_UNKNOWN),
    TOUCH(MotionEvent.TOOL_TYPE_FINGER),
    STYLUS(MotionEvent.TOOL_TYPE_STYLUS),
    MOUSE(MotionEvent.TOOL_TYPE_MOUSE),
    ERASER(MotionEvent.TOOL_TYPE_ERASER);

    fun value(): Int = toolType

    companion object {
        /**
         * Scans the five entries in order. For example, TOOL_TYPE_ERASER gives ERASER, and any
         * code no entry holds gives DEFAULT.
         */
        fun fromToolType(toolType: Int): PointerTypes = values().firstOrNull { it.toolType == toolType } ?: DEFAULT
    }
}
