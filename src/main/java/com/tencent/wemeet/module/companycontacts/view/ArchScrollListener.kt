/*
 * Calls syncSuckTopItems on every scroll event, passing true when dy is zero or positive and false
 * when it is negative.
 */
package com.tencent.wemeet.module.companycontacts.view

import androidx.recyclerview.widget.RecyclerView

// 列表滑动时要回调 listView.syncSuckTopItems 函数
class ArchScrollListener(private val listView: ArchListView) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        listView.syncSuckTopItems(dy >= 0)
    }
}
