package com.tencent.wemeet.nxui.internal

/** An ARGB colour as text, "#AARRGGBB". */
internal fun Int.toColorString(): String = String.format("#%08X", this)
