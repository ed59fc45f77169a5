/*
 * Chrome client that copies each received page title into the debug activity's nav bar. It uses an
 * empty title when the title is null or looks like an address.
 */
package com.tencent.wemeet.module.account.activity

import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

internal class X5DebugChromeClient(private val activity: X5DebugActivity) : WebChromeClient() {
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // A title beginning with either scheme is treated as a raw address and replaced by an
        // empty title.
        if (title == null || title.startsWith("https://") || title.startsWith("http://")) {
            // 使用缺省标题
            X5DebugActivity.getBinding(activity).navBar.setTitleText("")
        } else {
            // 使用 WebView 中的标题
            X5DebugActivity.getBinding(activity).navBar.setTitleText(title)
        }
    }
}
