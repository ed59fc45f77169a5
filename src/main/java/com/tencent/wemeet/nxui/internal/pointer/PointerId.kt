package com.tencent.wemeet.nxui.internal.pointer

/** A pointer's id for the whole of one gesture; Android reuses its own ids, these are not reused. */
@JvmInline
value class PointerId(val value: Long)
