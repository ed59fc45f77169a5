/*
 * Connects the sticky header decoration to the list view. Each header is bound through the list's
 * shared date setup, and a selected tag is passed to selectItemById as an item id.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.EasyListDecoration
import com.tencent.wemeet.sdk.base.widget.list.ViewCacheHolder

internal class HistoryMeetingListItemListener internal constructor(
    private val listView: HistoryMeetingListView,
    tag: Int,
) : EasyListDecoration.HeaderCallback<Variant.Map>(tag) {
    override fun onBindHeader(vh: ViewCacheHolder, item: Variant.Map) {
        listView.sharedDateViewSetup(vh, item)
    }

    override fun onTagSelected(tag: String) {
        listView.selectItemById(tag)
    }
}
