package com.tencent.wemeet.sdk.meeting

/**
 * Where a flying-dot animation starts: a rectangle at ([startRectX], [startRectY]) in window
 * coordinates, of the given size, drawn with [cornerRadius].
 */
data class AnchorRect(
    val startRectX: Int,
    val startRectY: Int,
    val width: Int,
    val height: Int,
    val cornerRadius: Int,
)
