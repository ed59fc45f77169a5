/*
 * Sizes the list from the indicator view's dotCount, read on each call, and hands the click
 * listener and item type to FunctionalAdapter.
 */
package com.tencent.wemeet.module.schedulemeeting.view.widget

import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter

class PageIndicatorDotAdapter(private val indicatorView: AfterSchedulePageIndicatorDotView, listener: (Int) -> Unit, itemType: Int) : FunctionalAdapter(listener, itemType) {
    override fun getItemCount(): Int {
        return indicatorView.dotCount
    }

    override fun getItem(position: Int) {
    }
}
