package com.tencent.wemeet.sdk.bottomsheet

/**
 * The callback a meeting sheet gives its behavior: besides the state changes it is asked to lay
 * the sheet out again and told the sheet's leading edge while it is dragged.
 */
interface SheetCallback : SheetBehavior.Callback2 {
    fun requestRelayout()

    /** [state] is the sheet's left (or top) edge in its parent. */
    fun onSheetOffset(state: Int) {}

    override fun onHidden() {}
}
