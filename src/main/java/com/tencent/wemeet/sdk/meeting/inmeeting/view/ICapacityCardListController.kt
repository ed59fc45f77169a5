package com.tencent.wemeet.sdk.meeting.inmeeting.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.giftcard.listener.CapacityCardListener

/**
 * The host (the meeting activity) that shows a capacity card list for a view and reports back
 * to it.
 */
interface ICapacityCardListController {
    fun onResult(items: Variant.List, listener: CapacityCardListener)
}
