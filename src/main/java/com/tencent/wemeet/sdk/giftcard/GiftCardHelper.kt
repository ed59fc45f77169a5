package com.tencent.wemeet.sdk.giftcard

import android.app.Activity
import android.app.AlertDialog
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * Shows a capacity (gift) card list over its host activity and tells the host what happens to it:
 * a card picked, the cards it holds, the list closed.
 */
object GiftCardHelper {

    /** Told what happens to a card list that it asked its host to show. */
    interface Callback {
        fun onCardItemClick(cardId: String, cardItem: Variant)

        fun onRegisterCardIds(items: Variant.List)

        fun onCardListShow()

        fun onCardListDismiss()
    }

    /** The activity that shows the list and hands its events on to the one who asked for it. */
    interface Host {
        fun onGiftCardsDismissed()

        fun onGiftCardSelected(cardId: String, cardItem: Variant)

        fun onGiftCardsUpdated(items: Variant.List)

        fun onGiftCardsCleared()
    }

    /**
     * Each item is a map with "card_id" and "card_title". The host first gets the cards the list
     * holds; a tap picks one and closes the list; once closed, the host clears its callback.
     */
    fun <T> show(activity: T, items: Variant.List) where T : Activity, T : Host {
        val cards = items.map { it }
        activity.onGiftCardsUpdated(items)
        AlertDialog.Builder(activity)
            .setItems(cards.map { it.getString("card_title") }.toTypedArray()) { _, which ->
                val card = cards[which]
                activity.onGiftCardSelected(card.getString("card_id"), card.variant)
            }
            .setOnDismissListener {
                activity.onGiftCardsDismissed()
                activity.onGiftCardsCleared()
            }
            .show()
    }
}
