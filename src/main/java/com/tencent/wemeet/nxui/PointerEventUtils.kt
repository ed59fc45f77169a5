package com.tencent.wemeet.nxui

import android.view.MotionEvent
import com.tencent.wemeet.nxui.internal.pointer.PointerActionCodes
import com.tencent.wemeet.nxui.internal.pointer.PointerChange
import com.tencent.wemeet.nxui.internal.pointer.PointerSource
import com.tencent.wemeet.nxui.internal.pointer.toVariantMap
import com.tencent.wemeet.sdk.appcommon.Variant

internal object PointerEventUtils {
/**
 * Converts a pointer change to a Variant payload.
 */
fun serializeChange(change: PointerChange): Variant = with(change) {
    // Keys are the payload field names; position is nested as its own map.
    return Variant.ofMap(
        "id" to id.value,
        "uptime_millis" to uptime,
        "position" to position.toVariantMap(),
        "pressed" to isDown,
        "type" to type.value(),
    ).variant
}

/**
 * Maps an Android [MotionEvent] into raw pointer action values.
 */
fun toPointerAction(event: MotionEvent): PointerSource = when (event.actionMasked) {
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
 * Packs the two flags into bit 0 and bit 1, as [ProcessResult] reads them.
 */
fun toModifierFlags(consumed: Boolean, mainConsumed: Boolean): Int {
    // Example: both give 1 or 2 = 3; neither gives 0.
    var flags = 0
    if (consumed) flags = flags or 1
    if (mainConsumed) flags = flags or 2
    return flags
}
}
