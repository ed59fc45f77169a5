package com.tencent.wemeet.nxui.internal.pointer

/** Initial runs before the children see an event, Main after them; native gets the ordinal. */
enum class PointerEventPass {
    Initial, Main
}
