/*
 * Forwards a click on one app list item to the view model, passing the item's position as an
 * integer Variant with the event code.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

/**
 * The index is fixed when the listener is built, so each item needs its own instance to report its
 * own position.
 */
internal class AppListItemClickListener(private val view: HistoryMeetingInfoView, private val index: Int) : ((View) -> Unit) {
    override fun invoke(@Suppress("UNUSED_PARAMETER") it: View) = onClick(it)
    fun onClick(@Suppress("UNUSED_PARAMETER") it: View) {
        view.viewModel.handle(893467, Variant.ofInt(index))
    }
}
