package com.tencent.wemeet.module.chat.view.bullet

import androidx.recyclerview.widget.RecyclerView

/**
 * New rows: a list below its full height grows to them over the height animation (from the height
 * it has now); a full list follows them if it is auto-scrolling.
 */
class BulletDataObserver(private val list: BulletRecyclerView) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (list.isAtMaxHeight) {
            list.scrollIfAutoScroll()
        } else {
            list.startHeight = list.height
            list.animator.start()
        }
    }
}
