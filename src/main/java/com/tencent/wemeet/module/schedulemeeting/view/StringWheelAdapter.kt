/*
 * Exposes a fixed list of strings to a wheel picker.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.sdk.base.widget.wheel.adapter.WheelAdapter

class StringWheelAdapter(

    // StringWheelAdapter 显示的字符串列表。
    private val items: List<String>

) : WheelAdapter<Any> {

    override fun getItemsCount(): Int {
        // 获取并返回 items 内的列表项数量。
        return items.size
    }

    /**
     * Returns the string itself. An index outside the list throws IndexOutOfBoundsException.
     */
    override fun getItem(index: Int): Any {
        return getItemText(index)
    }

    /**
     * Items carry no time, so every index gives 0.
     */
    override fun getItemTimeMillis(index: Int): Long {
        return 0L
    }

    fun getItemText(index: Int): String {
        return items[index]
    }

}
