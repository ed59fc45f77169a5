package com.tencent.wemeet.module.member.view

/**
 * Implementations receive only the chosen index, not the item at it.
 */
interface IndexSelectListener {
    /**
     * 回调所选择的index
     */
    fun onIndexSelected(index: Int)
}
