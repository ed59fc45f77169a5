package com.tencent.wemeet.websdk.wmwebview

import android.webkit.WebBackForwardList
import android.webkit.WebHistoryItem

/** The back/forward history of a [WmWebView]. */
class CommonBrowserModuleHistory(private val list: WebBackForwardList) {
    val currentIndex: Int get() = list.currentIndex
    val size: Int get() = list.size

    /** Null for an index outside the history. */
    fun getItemAt(index: Int): WebHistoryItem? = if (index in 0 until list.size) list.getItemAtIndex(index) else null
}
