/*
 * Shows a vertical list of dial-in numbers built from a Variant.List and reports taps back to the
 * owner. setNumbers turns each map into a PstnItem holding the display number and its switchboard
 * value, then hands the whole list to the adapter. Each row shows only the number; a tap sends a
 * map with just that row's switchboard through clickListener.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.binding.TmsdkItemPstnNumberBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter

@WemeetModule(name = "schedule_meeting")
class PstnRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    companion object

    /**
     * Gets a map whose only entry is "switchboard" for the tapped row; while null, taps do
     * nothing.
     */
    var clickListener: ((Variant) -> Unit)? = null

    private val mAdapter = FunctionalAdapter<PstnItem>({ itemView -> PstnViewHolder(itemView) }, R.layout.tmsdk_item_pstn_number)

    init {
        adapter = mAdapter
        layoutManager = LinearLayoutManager(context)
    }

    val listSize: Int
        get() = mAdapter.data.size

    /**
     * Each element must be a map with "phone_number_display" and "switchboard" strings; the built
     * list is passed to replaceAll as one batch instead of appending to existing rows.
     */
    fun setNumbers(data: Variant.List) {
        val formatData = ArrayList<PstnItem>()
        for (variant in data) {
            val map = variant.asMap()
            formatData.add(
                PstnItem(
                    map.getString("phone_number_display"),
                    map.getString("switchboard")
                )
            )
        }
        mAdapter.replaceAll(formatData)
    }

    /**
     * pstnNumber is only displayed, while switchboard is only sent back out through toVariantMap.
     */
    data class PstnItem(val pstnNumber: String, private val switchboard: String) {
        fun toVariantMap() = Variant.ofMap("switchboard" to switchboard)
    }

    inner class PstnViewHolder(itemView: View) : BindableViewHolder<PstnItem>(itemView) {

        private val binding = TmsdkItemPstnNumberBinding.bind(itemView)

        private val phoneNumberView = binding.pstnPhoneNumber

        init {
            // Taps closer than 1000 ms are throttled; the lambda reads the holder's bound item
            // when the tap happens, so a reused holder reports the row it currently shows.
            phoneNumberView.setOnThrottleClickListener(1000) {
                clickListener?.invoke(data.toVariantMap().variant)
            }
        }

        override fun bindItem(position: Int, item: PstnItem) {
            phoneNumberView.text = item.pstnNumber
        }
    }
}
