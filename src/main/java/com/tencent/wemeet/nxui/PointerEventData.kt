/*
 * Packs one pointer event into a Variant map. pointer_event holds the source's value as type and
 * each change serialized by PointerEventUtils in collection order. bounds holds the width and
 * height of the given size.
 */
package com.tencent.wemeet.nxui

import android.util.SizeF
import com.tencent.wemeet.nxui.internal.pointer.PointerChange
import com.tencent.wemeet.nxui.internal.pointer.PointerSource
import com.tencent.wemeet.sdk.appcommon.Variant

class PointerEventData(
    private val action: PointerSource,
    private val pointers: Collection<PointerChange>,
    private val size: SizeF
) {
    fun toVariant(): Variant {
        return Variant.ofMap(
            "pointer_event" to mapOf(
                "type" to action.value,
                "changes" to pointers.map { PointerEventUtils.serializeChange(it) }
            ),
            "bounds" to mapOf(
                "width" to size.width,
                "height" to size.height
            )
        ).variant
    }
}
