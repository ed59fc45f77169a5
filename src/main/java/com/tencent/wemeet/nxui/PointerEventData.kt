package com.tencent.wemeet.nxui

import android.util.SizeF
import com.tencent.wemeet.nxui.internal.pointer.PointerChange
import com.tencent.wemeet.sdk.appcommon.Variant

class PointerEventData(
    private val type: PointerEventType,
    private val changes: Collection<PointerChange>,
    private val bounds: SizeF
) {
    /**
     * Produces a map with pointer_event (the type value and the serialized changes) and bounds
     * (width and height), then unwraps it to a Variant.
     */
    fun toVariant(): Variant {
        return Variant.ofMap(
            "pointer_event" to mapOf(
                "type" to type.value,
                "changes" to changes.map { PointerEventUtils.serializeChange(it) }
            ),
            "bounds" to mapOf(
                "width" to bounds.width,
                "height" to bounds.height
            )
        ).variant
    }
}
