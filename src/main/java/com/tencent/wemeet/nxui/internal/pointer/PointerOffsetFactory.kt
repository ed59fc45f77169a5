package com.tencent.wemeet.nxui.internal.pointer

object PointerOffsetFactory {
    fun create(x: Float, y: Float) = PointerOffset(x, y)

    /** False for the unspecified point or any other point with a NaN or infinite side. */
    fun isValid(offset: PointerOffset) = offset.x.isFinite() && offset.y.isFinite()
}
