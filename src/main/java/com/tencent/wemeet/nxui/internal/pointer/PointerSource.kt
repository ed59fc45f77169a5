package com.tencent.wemeet.nxui.internal.pointer

/** What a pointer event is: none, a press, release, move, scroll, or a hover entering or leaving. */
enum class PointerSource {
    None, Press, Release, Move, Scroll, Enter, Exit;

    val value: Int
        get() = ordinal
}
