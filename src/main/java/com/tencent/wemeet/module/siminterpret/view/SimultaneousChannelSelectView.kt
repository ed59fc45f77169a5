/*
 * Shows a titled list of channels built from a Variant list, with a tick on checked entries and a
 * tips popup on custom ones. showChannelView wires the close button and item clicks to the
 * caller's listeners, builds a fresh adapter and fills it. Row backgrounds depend on orientation
 * at bind time, so a configuration change rebinds every row. At most one tips popup is tracked at
 * a time, through popovers.
 */
package com.tencent.wemeet.module.siminterpret.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.module.siminterpret.R
import com.tencent.wemeet.module.siminterpret.databinding.SimultaneousChannelItemBinding
import com.tencent.wemeet.module.siminterpret.databinding.SimultaneousChannelSelectBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter
import com.tencent.wemeet.uikit.widget.popup.PopupController

@WemeetModule("sim_interpret")
internal class SimultaneousChannelSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    interface ChannelSelectListener {
        /**
         * 选择变化时回调
         */
        fun onChannelSelected(position: Int)
    }

    interface DismissListener {
        /**
         * 主动dismiss时回调
         */
        fun onDismiss()
    }

    /**
     * The two-argument inflate attaches the inflated layout straight to this view as its parent.
     */
    private val binding = SimultaneousChannelSelectBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this
    )
    /**
     * Null until showChannelView runs, so a configuration change before that rebinds nothing.
     */
    private var adapter: FunctionalAdapter<ChannelItem>? = null
    /**
     * The tips popup now shown, if any. Its dismiss listener sets this back to null.
     */
    var popovers: PopupController? = null
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds all rows so their background colour matches the new orientation.
        adapter?.notifyDataSetChanged()
    }

    fun showChannelView(
        title: CharSequence,
        list: Variant,
        tipsText: CharSequence,
        listener: ChannelSelectListener,
        disMissListener: DismissListener,
    ) {
        // The close button only reports to the dismiss listener and does not hide this view
        // itself.
        binding.closeButton.setOnClickListener {
            disMissListener.onDismiss()
        }

        binding.channelList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.titleText.text = title
        // Each call builds a new adapter, so rows from an earlier call are dropped rather than
        // appended to.
        adapter = FunctionalAdapter({ ChannelViewHolder(it) }, R.layout.tmsdk_wm_sim_interpret_item_new_simultaneous_channel).also {
            it.setOnItemClickListener(ChannelSelectItemListener(listener, disMissListener))
        }
        binding.channelList.adapter = adapter
        // Reads each entry by the keys name, checked and is_custom, and gives every item the same
        // tipsText.
        val items = list.asList().map {
            val map = it
            ChannelItem(map["name"].asString(), map["checked"].asBoolean(), map["is_custom"].asBoolean(), tipsText)
        }
        adapter?.data?.addAll(items)

        // Announces rows 0 through items.size - 1 as inserted. An empty list announces nothing.
        adapter?.notifyItemRangeInserted(0, items.size)
    }

    class ChannelItem(val name: String, val checked: Boolean, val isCustom: Boolean, val tipsText: CharSequence)

    inner class ChannelViewHolder(itemView: View) : BindableViewHolder<ChannelItem>(itemView) {
        private val binding = SimultaneousChannelItemBinding.bind(itemView)

        /**
         * Each bind picks the background, shows the tick only when checked, and shows the tips
         * icon only for custom channels.
         */
        override fun bindItem(position: Int, item: ChannelItem) {
            if (isLandscape()) {
                itemView.setBackgroundColor(0xFF222426.toInt())
            } else {
                itemView.setBackgroundColor(0xFF1B1D1F.toInt())
            }

            binding.nameText.text = item.name
            binding.checkedIcon.visibility = if (item.checked) View.VISIBLE else View.GONE
            binding.tipsIcon.visibility = if (item.isCustom) View.VISIBLE else View.GONE
            // The click handler is set on every row but can only fire where the icon is visible.
            binding.tipsIcon.setOnClickListener {
                // Dismisses any popup already shown before making a new one, so only one is
                // tracked.
                popovers?.dismiss()
                popovers = PopupController(it.context).also { popupController ->
                    popupController.setPopupText(item.tipsText)
                    popupController.setDismissListener {
                        popovers = null
                    }
                }
                // The popup is anchored to the tapped tips icon.
                popovers?.show(it)
            }
        }
    }

    private fun isLandscape(): Boolean {
        // Reads the orientation at call time, so each bind reflects the current configuration.
        return context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
}
