package com.tencent.wemeet.nxui

import android.view.MotionEvent
import com.tencent.wemeet.nxui.internal.pointer.PointerActionCodes
import com.tencent.wemeet.nxui.internal.pointer.PointerChange
import com.tencent.wemeet.nxui.internal.pointer.toVariantMap
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * Converts a pointer change to a Variant payload.
 */
private fun PointerChange.toVariant(): Variant {
    // Keys are the payload field names; position is nested as its own map.
    return Variant.ofMap(
        "id" to id,
        "uptime_millis" to uptimeMillis,
        "position" to position.toVariantMap(),
        "pressed" to isPressed,
        "type" to type,
    ).variant
}

/**
 * Maps an Android [MotionEvent] into raw pointer action values.
 */
private fun MotionEvent.toPointerAction(): Int = when (actionMasked) {
    // Primary and extra-pointer presses collapse to one code; which pointer changed is not carried
    // by this value.
    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> PointerActionCodes.down()
    MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> PointerActionCodes.up()
    // Hover moves count as plain moves.
    MotionEvent.ACTION_MOVE, MotionEvent.ACTION_HOVER_MOVE -> PointerActionCodes.move()
    MotionEvent.ACTION_SCROLL -> PointerActionCodes.scroll()
    MotionEvent.ACTION_HOVER_ENTER -> PointerActionCodes.hoverEnter()
    MotionEvent.ACTION_HOVER_EXIT -> PointerActionCodes.hoverExit()
    else -> PointerActionCodes.other()
}

/**
 * Packs the two flags into bit 0 and bit 1.
 */
internal fun toModifierFlags(shiftPressed: Boolean, altPressed: Boolean): ProcessResult {
    // Example: shift and alt both pressed give 1 or 2 = 3; neither gives 0.
    var flags = 0
    if (shiftPressed) flags = flags or 1
    if (altPressed) flags = flags or 2
    return ProcessResult(flags)
}
