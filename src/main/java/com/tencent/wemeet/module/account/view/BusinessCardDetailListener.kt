package com.tencent.wemeet.module.account.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.util.ClipboardUtil

/**
 * The detail rows' clicks: the copy icon copies the row's content; the arrow row sends its
 * action (437650) to the view model.
 */
class BusinessCardDetailListener(private val view: BusinessCardDetailView) : BusinessCardDetailView.DetailListener {

    override fun onItemCopy(itemData: Variant.Map) {
        ClipboardUtil.copyText(view.context, itemData.getString("content"))
    }

    override fun onItemArrow() {
        view.getViewModel().handle(437650)
    }
}
