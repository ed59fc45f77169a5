package com.tencent.wemeet.sdk.giftcard

import android.app.Activity
import android.app.AlertDialog
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * The capacity-card selector of the schedule form: the cards (maps with "card_id" and
 * "card_title") with the selected one checked. Picking a card selects it; "cancel" on a selection
 * clears it.
 */
object GiftCardDialogs {

    /** The page that shows the selector and is told what is picked. */
    interface GiftCardListener {
        fun clearSelectedCard()

        fun selectCard(cardId: String, cardItem: Variant)

        fun onCardListLoaded(items: Variant.List)
    }

    fun <T> show(activity: T, items: Variant.List, selectedCardId: Variant) where T : Activity, T : GiftCardListener {
        val cards = items.map { it }
        val selectedId = if (selectedCardId.isNullptr()) "" else selectedCardId.asString()
        activity.onCardListLoaded(items)
        val builder = AlertDialog.Builder(activity)
            .setSingleChoiceItems(
                cards.map { it.getString("card_title") }.toTypedArray(),
                cards.indexOfFirst { it.getString("card_id") == selectedId }
            ) { dialog, which ->
                val card = cards[which]
                activity.selectCard(card.getString("card_id"), card.variant)
                dialog.dismiss()
            }
        if (selectedId.isNotEmpty()) {
            builder.setNegativeButton(R.string.tmsdk_cancel) { _, _ -> activity.clearSelectedCard() }
        }
        builder.show()
    }
}
