package com.tencent.wemeet.nxui

/**
 * Snapshot of one pointer. type is private, so it is only readable from inside this class.
 */
class PointerInfo(
    val uptime: Long,
    val positionOnScreen: Long,
    val down: Boolean,
    private val type: PointerType,
)
