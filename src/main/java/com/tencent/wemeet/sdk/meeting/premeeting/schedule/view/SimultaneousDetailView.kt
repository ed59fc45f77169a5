/*
 * Shows a meeting's simultaneous-interpretation section: a switch, a tip message, an expand toggle
 * and a list of translators. updateSimultaneousData reads a Variant.Map and decides which of these
 * controls are visible. It turns si_member_list into TranslatorInfo rows and hands them to the
 * FunctionalAdapter, which binds each row through TranslatorViewHolder. The expand toggle's
 * listener shows or hides that list. When a view model has been set through setViewModel,
 * expanding also logs and sends action 25 to it.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.ktextensions.clearAllCompoundDrawables
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.SimultaneousDetailViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter
import com.tencent.wemeet.sdk.util.AppNameHelper
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.LimitFreeIconUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils

class SimultaneousDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Null until setViewModel is called; while it is null, expanding the list sends nothing.
     */
    private var viewModel: StatefulViewModel? = null

    private var simultaneousEnabled: Boolean = false

    /**
     * Labels for the expand toggle; the listener applies one or the other on every check change.
     */
    private var collapsedText: String = ""
    private var expandedText: String = ""

    /**
     * Inflated with attach set to true, so the layout's views become children of this
     * LinearLayout.
     */
    private val binding = SimultaneousDetailViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val mAdapter = FunctionalAdapter<TranslatorInfo>(
        { view ->
            TranslatorViewHolder(view)
        },
        R.layout.tmsdk_item_translator_info
    )

    init {
        binding.recyclerView.adapter = mAdapter
        // With nested scrolling off, the list moves with its enclosing scroll container instead of
        // scrolling on its own.
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        binding.cbExpandSimultaneousMembers.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                buttonView.text = expandedText
                // An empty adapter keeps the list hidden even when the toggle is checked.
                if (mAdapter.itemCount != 0) {
                    binding.recyclerView.visibility = View.VISIBLE
                }
                // Only expanding reports to the view model; collapsing only hides the list.
                viewModel?.let { viewModel ->
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "MeetingInfoApp_kActionClickInviteListUnfold", null, "unknown_file", "unknown_method", 0)
                    viewModel.handle(25)
                }
            } else {
                buttonView.text = collapsedText
                binding.recyclerView.visibility = View.GONE
            }
        }
        val packageName = context.packageName
        // The tip text embeds the app name looked up for this package.
        val appName = AppNameHelper.getAppName(context, packageName, "")
        val tips = resources.getString(R.string.tmsdk_simultaneous_modify_tips, appName)
        binding.messageTips.messageText = tips
    }

    fun setViewModel(viewModel: StatefulViewModel) {
        this.viewModel = viewModel
    }

    /**
     * Two separate flags drive this method. simultaneousEnabled decides whether the switch is
     * clickable and whether the tip or the expand toggle is shown. si_enable in the map decides
     * whether the whole view is visible, whether rows are rebuilt and whether the switch is
     * checked.
     */
    fun updateSimultaneousData(siData: Variant.Map, simultaneousEnabled: Boolean) {
        this.simultaneousEnabled = simultaneousEnabled
        if (simultaneousEnabled) {
            binding.switchSimultaneous.isClickable = false
            binding.messageTips.visibility = View.VISIBLE
            binding.cbExpandSimultaneousMembers.visibility = GONE
        } else {
            // When not enabled, the prompt's icons and the switch's button drawable are removed.
            // Only a creator (is_creator) sees the expand toggle.
            binding.tvSimultaneousPromp.clearAllCompoundDrawables()
            binding.tvSimultaneousPromp.compoundDrawablePadding = 0
            binding.messageTips.visibility = GONE
            binding.switchSimultaneous.setButtonDrawable(null)
            ViewUtils.applyDimension(binding.switchSimultaneous, DensityUtil.dp2px(16.0f))
            if (siData.getBoolean("is_creator")) {
                binding.cbExpandSimultaneousMembers.visibility = VISIBLE
            } else {
                binding.cbExpandSimultaneousMembers.visibility = GONE
            }
        }

        val siEnable = siData.getBoolean("si_enable")
        if (siEnable) {
            visibility = VISIBLE
            LimitFreeIconUtil.updateForLimitFree(
                binding.cbExpandSimultaneousMembers,
                siData.has("is_si_show_limit_free_icon") && siData.getBoolean("is_si_show_limit_free_icon"),
                siData
            )
            val list = ArrayList<TranslatorInfo>()
            val translators = siData.get("si_member_list").asList()
            translators.forEach { item ->
                val translatorInfo = item.asMap()
                // Precondition: each member needs at least two entries in language_list, because
                // indexes 0 and 1 are read and only those two are shown.
                val langList = translatorInfo.get("language_list").asList()
                val lang1 = langList[0].asMap().getString("name")
                val lang2 = langList[1].asMap().getString("name")
                // memberId is the phone area and number filled into
                // tmsdk_simultaneous_phone_display, not an identifier taken from the map.
                val memberId = context.resources.getString(R.string.tmsdk_simultaneous_phone_display, translatorInfo.getString("phone_area"), translatorInfo.getString("phone_no"))
                list.add(TranslatorInfo(memberId, lang1, lang2))
            }
            // List visibility is set here only when enabled; otherwise the expand toggle controls
            // it.
            if (simultaneousEnabled) {
                if (list.size == 0) {
                    binding.recyclerView.visibility = GONE
                } else {
                    binding.recyclerView.visibility = VISIBLE
                }
            }
            // Each update replaces the whole row list.
            mAdapter.replaceAll(list)
        } else {
            visibility = GONE
        }
        // Runs in both branches, so the switch always mirrors si_enable, even while the view is
        // hidden.
        binding.switchSimultaneous.isChecked = siEnable
    }

    /**
     * Binds one TranslatorInfo per row, writing the phone display and the two language names into
     * the row layout's text views.
     */
    private inner class TranslatorViewHolder(itemView: View) : BindableViewHolder<TranslatorInfo>(itemView) {
        override fun bindItem(position: Int, t: TranslatorInfo) {
            bindTranslator(position, t)
        }

        protected fun bindTranslator(position: Int, item: TranslatorInfo) {
            itemView.findViewById<TextView>(R.id.tvTranslatorName).text = item.memberId
            itemView.findViewById<TextView>(R.id.tvLang1).text = item.lang1
            itemView.findViewById<TextView>(R.id.tvLang2).text = item.lang2
        }
    }

    /**
     * Row value for the adapter. equals and hashCode cover all three fields, so two rows built
     * from the same data are equal; toString shows only memberId.
     */
    class TranslatorInfo(
        val memberId: String,
        val lang1: String,
        val lang2: String
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TranslatorInfo) return false

            if (memberId != other.memberId) return false
            if (lang1 != other.lang1) return false
            if (lang2 != other.lang2) return false

            return true
        }

        override fun hashCode(): Int {
            var result = memberId.hashCode()
            result = 31 * result + lang1.hashCode()
            result = 31 * result + lang2.hashCode()
            return result
        }

        override fun toString(): String {
            return "translator info : $memberId"
        }
    }
}
