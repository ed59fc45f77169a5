/*
 * Function object that, when called, sets the red dot view's path from the item's redDotPath,
 * using an empty string when that is null.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet

import com.tencent.wemeet.components.reddot.CommonRedDotView
import com.tencent.wemeet.sdk.webview.NavigationItem

internal class WideItemRedDotUpdater(
    private val redDotView: CommonRedDotView?,
    private val webView: NavigationItem
) : () -> Unit {
    override fun invoke() {
        redDotView?.setRedDotPath(webView.redDotPath ?: "")
    }
}
