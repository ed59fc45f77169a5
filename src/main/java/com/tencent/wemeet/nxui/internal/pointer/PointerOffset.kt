package com.tencent.wemeet.nxui.internal.pointer

import com.tencent.wemeet.sdk.appcommon.Variant

/** A point in pixels; [Unspecified] (both NaN) stands for no point. */
data class PointerOffset(val x: Float, val y: Float) {
    fun toVariant(): Variant = Variant.ofMap(toVariantMap()).variant

    companion object {
        val Unspecified = PointerOffset(Float.NaN, Float.NaN)
    }
}

fun PointerOffset.toVariantMap(): Map<String, Any?> = mapOf("x" to x, "y" to y)
