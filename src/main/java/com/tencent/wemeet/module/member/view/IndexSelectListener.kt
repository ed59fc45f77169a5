package com.tencent.wemeet.module.member.view

/**
 * Told the height the specified-host list wants (-1 when it scrolls).
 */
interface IndexSelectListener {
    fun onHeightChanged(height: Int)
}
