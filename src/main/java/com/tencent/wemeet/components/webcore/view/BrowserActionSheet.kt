/*
 * Presents an action sheet over the browser view's activity with its header hidden. On a tap it
 * sends the picked entry's id to the browser view's view model and then closes.
 */
package com.tencent.wemeet.components.webcore.view

import android.view.View
import android.widget.AdapterView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.actionsheet.ShareActionSheet

/**
 * 浏览器 action sheet
 */
class BrowserActionSheet(private val browserView: BaseBrowserView) : ShareActionSheet(browserView.activity),
    AdapterView.OnItemClickListener {

    init {

        hideHead()
        setItemClickListener(this)
    }

    /**
     * 点击 item
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (getItems().isNotEmpty()) {
            // Only row 0 is read, so position indexes that row; the emptiness check guards only
            // the row lookup.
            val item = getItems()[0][position]
            val params = Variant.ofMap("menu_id" to item.id)
            browserView.getViewModel().handle(14, params)
            dismiss()
        }
    }
}
