/*
 * Hides the search field's soft keyboard while the result list scrolls down.
 */
package com.tencent.wemeet.module.companycontacts.view

import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.util.KeyboardHelper

//搜索列表滑动监听
class SearchScrollListener(private val searchView: SearchFragmentView) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        //列表滑动收起键盘
        if (dy >= 30) {
            // Only a downward step of at least 30 pixels in a single callback counts; dy of 29, or
            // any upward scroll, leaves the keyboard open.
            KeyboardHelper.hideSoftInput(searchView.binding.etSearch)
        }
    }
}
