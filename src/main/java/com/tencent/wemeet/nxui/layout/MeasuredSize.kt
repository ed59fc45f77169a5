package com.tencent.wemeet.nxui.layout

/** A measured size, in pixels, as reported to native. */
data class MeasuredSize(val width: Double, val height: Double)
