/*
 * Holds one pointer sample: its uptime, its position on screen, whether it is down, and its
 * pointer type.
 */
package com.tencent.wemeet.nxui

import com.tencent.wemeet.nxui.internal.pointer.PointerOffset
import com.tencent.wemeet.nxui.internal.pointer.PointerTypes

class PointerInfo(
    val uptime: Long,
    val positionOnScreen: PointerOffset,
    val isDown: Boolean,
    private val type: PointerTypes,
)
