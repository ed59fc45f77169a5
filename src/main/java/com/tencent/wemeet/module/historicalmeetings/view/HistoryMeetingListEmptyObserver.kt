/*
 * Reports the list's empty state to the list callback whenever the adapter's data changes. No
 * items gives (true, false), and a single banner item gives (true, true). Anything else gives
 * (false, bannerVisible).
 */
package com.tencent.wemeet.module.historicalmeetings.view

import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.appcommon.Variant

internal class HistoryMeetingListEmptyObserver internal constructor(
    private val listView: HistoryMeetingListView
) : RecyclerView.AdapterDataObserver() {
    /**
     * Only onChanged is overridden, so range notifications such as notifyItemRemoved do not update
     * the state.
     */
    override fun onChanged() {
        when {
            listView.adapterCasted.itemCount == 0 -> listView.callback?.onSelectionChanged(
                true,
                false
            )
            // The first entry must be a Variant.Map; the cast throws for any other type.
            listView.adapterCasted.itemCount == 1 &&
                    listView.isBannerMap(
                        listView.adapterCasted.data[0] as Variant.Map
                    ) -> listView.callback?.onSelectionChanged(true, true)
            else -> listView.callback?.onSelectionChanged(
                false,
                listView.bannerVisible
            )
        }
    }
}
