package com.tencent.wemeet.nxui.internal.pointer

/** The pointer event kinds that MotionEvent actions map to. */
object PointerActionCodes {
    fun down() = PointerSource.Press
    fun up() = PointerSource.Release
    fun move() = PointerSource.Move
    fun scroll() = PointerSource.Scroll
    fun hoverEnter() = PointerSource.Enter
    fun hoverExit() = PointerSource.Exit
    fun other() = PointerSource.None
}
