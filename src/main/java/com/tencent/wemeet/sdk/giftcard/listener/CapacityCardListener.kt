package com.tencent.wemeet.sdk.giftcard.listener

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * Told what happens to a capacity card list that it asked its host to show: a card tapped, the
 * card ids the list holds, the list shown or dismissed.
 */
interface CapacityCardListener {
    fun onCardItemClick(cardId: String, cardItem: Variant)

    fun onRegisterCardIds(items: Variant.List)

    fun onCardListShow()

    fun onCardListDismiss()
}
