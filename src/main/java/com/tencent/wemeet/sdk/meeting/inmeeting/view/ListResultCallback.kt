/*
 * Callback that receives a Variant list plus an optional GiftCardHelper callback.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.giftcard.GiftCardHelper

interface ListResultCallback {
    fun onResult(list: Variant.List, result: GiftCardHelper.Callback?)
}
