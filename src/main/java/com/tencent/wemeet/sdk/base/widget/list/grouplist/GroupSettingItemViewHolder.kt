/*
 * Binds a GroupListItem to one row of a grouped settings list built from the SettingItemBinding
 * views. bindItem resets the row's listeners and shared views, then setItemViewVisible picks one
 * layout (group title, tag header, switch, button or plain entry) by showing and hiding
 * containers; bindItem then applies red dots, subtitle, enabled state and the help icon. Row
 * clicks, switch toggles and action-button clicks all forward data.variantMap to mAction, while
 * long clicks and subtitle clicks go to their own listeners. updateBackground is a separate call
 * that sets corner rounding and the divider. Because one holder is reused for different items,
 * most steps set both the shown and the hidden state of the views they touch.
 */
package com.tencent.wemeet.sdk.base.widget.list.grouplist

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.tencent.wemeet.ktextensions.getColorCompat
import com.tencent.wemeet.ktextensions.setLeftCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.SettingItemBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.CircularImageView
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.GlideImageLoader
import com.tencent.wemeet.sdk.util.ImageViewTarget2
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.ViewUtils
import com.tencent.wemeet.uikit.widget.popup.PopupController

open class GroupSettingItemViewHolder(
    private val mContext: Context,
    itemView: View,
    private val longClickListener: OnItemLongClickListener?,
    private val mAction: (message: Variant.Map) -> Unit
) : BindableViewHolder<GroupListItem>(itemView) {

    /**
     * Set only through setListener; until then, subtitle clicks on this row do nothing.
     */
    private var itemListener: OnSubTitleClickListener? = null
    /**
     * Remembers the help popup last shown from this row, so a new tap can dismiss it before a
     * fresh popup replaces it.
     */
    private var popup: PopupController? = null
    val binding = SettingItemBinding.bind(itemView)

    init {
        // A help-icon tap dismisses any popup still showing and builds a new one with
        // data.infoTips. It switches the icon to its active drawable, and the dismiss listener
        // puts the normal drawable back.
        binding.ivHelp.setOnClickListener {
            val ivHelp = it as ImageView

            val newPopup = PopupController(mContext, Gravity.TOP, false, true, yOffset = -7)
            // 重置
            if (popup?.isShowing == true) {
                popup?.dismiss()
            }
            popup = newPopup
            popup?.apply {
                // ivHelp shows only for rows with infoTips, so there is always a text here.
                setPopupText(data.infoTips)
                setDismissListener {
                    ivHelp.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.tmsdk_setting_item_normal_icon))
                }
                ivHelp.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.tmsdk_setting_item_activate_icon))
                show(it)
            }
        }
    }

    val titleView: TextView
        get() = binding.titleLabSetting

    val iconLayout: ConstraintLayout
        get() = binding.clSettingItemIcon

    val iconImage: CircularImageView
        get() = binding.ivSettingItemIcon

    val contentView: TextView
        get() = binding.tvItemContent

    /**
     * Maps a background type to a rounded or square background and the divider state. Types 0 and
     * 5 style clTitleContainer; 1, 2 and 4 style clSettingItem. INVISIBLE keeps the divider's
     * space and GONE removes it. For example, type 4 gets corners rounded at both ends and an
     * INVISIBLE divider. Any other value, including the -1 default of backgroundType, falls to the
     * square case.
     */
    fun updateBackground(backgroundType: Int, isClickable: Boolean) {
        when(backgroundType) {
            0 -> {
                binding.clTitleContainer.setBackgroundResource(R.drawable.tmsdk_bg_setting_item_radius_top)
                binding.vDivider.visibility = View.INVISIBLE
            }
            4 -> {
                binding.vDivider.visibility = View.INVISIBLE
                binding.clSettingItem.setBackgroundResource(R.drawable.tmsdk_bg_setting_item_radius_both)
            }
            1 -> {
                binding.clSettingItem.setBackgroundResource(R.drawable.tmsdk_bg_setting_item_radius_top)
                binding.vDivider.visibility = View.INVISIBLE
            }
            2 -> {
                binding.vDivider.visibility = View.GONE
                binding.clSettingItem.setBackgroundResource(R.drawable.tmsdk_bg_setting_item_radius_bottom)
            }
            5 -> {
                binding.clTitleContainer.setBackgroundResource(R.drawable.tmsdk_bg_setting_item_radius_top)
                binding.vDivider.visibility = View.GONE
            }
            else -> {
                //非圆角背景
                binding.vDivider.visibility = View.GONE
                // A clickable row gets the selectable white background; a non-clickable one gets
                // plain white.
                if (isClickable) {
                    binding.clSettingItem.setBackgroundResource(R.drawable.tmsdk_selectable_item_bg_white)
                } else {
                    binding.clSettingItem.setBackgroundColor(
                        mContext.getColorCompat(
                            R.color.tmsdk_white
                        )
                    )
                }
            }
        }
    }

    override fun bindItem(position: Int, item: GroupListItem) {
        // The row's view id follows the item id, so each item keeps its own id when views are
        // recycled.
        itemView.id = item.id
        // Reset here because the button branch of setItemViewVisible swaps these two; without the
        // reset, a recycled button row would show its button on another item.
        binding.clButton.visibility = View.GONE
        binding.clArrow.visibility = View.VISIBLE

        // A toggle forwards the action, then writes the new state into checked on whatever
        // getCallback returns for this position. If either is null, only the action runs.
        binding.switchSetting.setOnCheckedChangeListener(true) {
            mAction.invoke(data.variantMap)
            getCallback()?.invoke(position)?.checked = it
        }

        // These four kinds take no row click: switch rows react through their switch, button rows
        // through their action button, and title and tag rows are headers.
        if (data.isSwitch || data.isTitle || data.isTag || data.isButton) {
            itemView.setOnClickListener(null)
            itemView.isClickable = false
        } else {
            itemView.setOnClickListener {
                mAction.invoke(data.variantMap)
                // When the row carries a red dot path, a row click is also passed on to the red
                // dot view.
                if (data.redDotPath.isNotEmpty()) {
                    binding.redDotIcon.performClick()
                }
            }
            itemView.isClickable = true
        }

        // A long press needs both a listener and a long-clickable item. Returning true consumes
        // the event, so no ordinary click follows it.
        if (longClickListener != null && data.isLongClickable) {
            itemView.setOnLongClickListener { view: View ->
                longClickListener.onItemLongClick(view, data)
                true
            }
            itemView.isLongClickable = true
        } else {
            itemView.setOnLongClickListener(null)
            itemView.isLongClickable = false
        }
        // Reset before setItemViewVisible; the plain-entry branch then overrides it with
        // titleColor or the default item color.
        binding.titleLabSetting.setTextColor(Color.BLACK)

        setItemViewVisible(item)
        // Runs after setItemViewVisible, which only adds a title icon when iconRes is not -1. This
        // clears an icon left behind by a previously bound item.
        if (item.iconRes == -1) {
            binding.titleLabSetting.setCompoundDrawables(null, null, null, null)
            binding.titleLabSetting.compoundDrawablePadding = DensityUtil.dpToPx(0f)
        }
        // Unsupported items keep their layout but put the title, content and arrow into the
        // disabled state.
        binding.titleLabSetting.isEnabled = data.isSupport
        binding.tvItemContent.isEnabled = data.isSupport
        binding.ivArrow.isEnabled = data.isSupport

        // A red dot path takes priority; the plain redDot flag is checked only when the path is
        // empty. It then draws the dot left of the content with 4dp padding.
        if (item.redDotPath.isNotEmpty()) {
            binding.redDotIcon.visibility = View.VISIBLE
            binding.redDotIcon.setRedDotPath(item.redDotPath)
        } else {
            binding.redDotIcon.visibility = View.GONE
            if (item.redDot) {
                binding.tvItemContent.setLeftCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.tmsdk_item_profile_red_dot
                )
                binding.tvItemContent.compoundDrawablePadding = DensityUtil.dpToPx(4f)
            } else {
                binding.tvItemContent.setLeftCompoundDrawablesWithIntrinsicBounds(0)
                binding.tvItemContent.compoundDrawablePadding = DensityUtil.dpToPx(0f)
            }
        }
        // leftRedDotPath drives the redDotRight view, which is hidden when the path is empty.
        if (item.leftRedDotPath.isNotEmpty()) {
            binding.redDotRight.visibility = View.VISIBLE
            binding.redDotRight.setRedDotPath(item.leftRedDotPath)
        } else {
            binding.redDotRight.visibility = View.GONE
        }

        binding.ivNext.visibility =
            if (item.showArrow) View.VISIBLE else View.GONE

        // An empty or null subtitle hides the label; the old text stays but is not shown.
        if (TextUtils.isEmpty(item.subTitle)) {
            binding.subTitleLabSetting.visibility = View.GONE
        } else {
            binding.subTitleLabSetting.text = item.subTitle
            binding.subTitleLabSetting.visibility = View.VISIBLE
        }
        // A subTitleColor of 0 means no custom color, so the default subtitle color resource is
        // used.
        if (item.subTitleColor == 0) {
            binding.subTitleLabSetting.setTextColor(
                binding.subTitleLabSetting.context.getColorCompat(
                    R.color.tmsdk_settings_sub_lab_title_text_color
                )
            )
        } else {
            binding.subTitleLabSetting.setTextColor(item.subTitleColor)
        }

        // Subtitle taps are throttled with 1000 passed as the interval, and they reach
        // itemListener only if setListener was called.
        if (item.subTitleClickEnable) {
            binding.subTitleLabSetting.isClickable = true
            binding.subTitleLabSetting.setOnThrottleClickListener(1000) {
                itemListener?.onSubTitleClick(binding.subTitleLabSetting, data)
            }
        } else {
            binding.subTitleLabSetting.setOnClickListener(null)
            binding.subTitleLabSetting.isClickable = false
        }
        // The help icon shows only when infoTips has text, which is what the popup in init relies
        // on.
        binding.ivHelp.visibility =
            if (TextUtils.isEmpty(data.infoTips)) View.GONE else View.VISIBLE
    }

    /**
     * The item flags are checked in a fixed order: isTitle, then isTag, isSwitch and isButton, and
     * plain entry last. An item with several flags set uses the first match.
     */
    fun setItemViewVisible(item: GroupListItem) {
        if (item.isTitle) {
            bindTitle(item)
        } else if (item.isTag) {
            binding.tvHeader.visibility = View.VISIBLE
            binding.clHeader.visibility = View.VISIBLE
            binding.clSettingItem.visibility = View.GONE
            binding.clTitleContainer.visibility = View.GONE
            binding.vDivider.visibility = View.GONE
            binding.tvHeader.text = item.tagLabel
        } else if (item.isSwitch) {
            // Logs the title and checked state at level 6 each time a switch row is bound.
            LoggerHolder.log(
                6,
                LogTag.DEFAULT.name,
                "GroupAdapter: ${item.title}  ${item.checked}",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            binding.tvHeader.visibility = View.GONE
            binding.clHeader.visibility = View.GONE
            binding.clTitleContainer.visibility = View.GONE
            binding.clSettingItem.visibility = View.VISIBLE
            binding.titleLabSetting.visibility = View.VISIBLE
            binding.ivArrow.visibility = View.GONE
            binding.tvItemContent.visibility = View.GONE
            binding.switchSetting.visibility = View.VISIBLE
            binding.titleLabSetting.text = item.title
            binding.switchSetting.isEnabled = item.isSupport
            // The switch follows item.checked and is disabled for unsupported items.
            binding.switchSetting.setSwitch(item.checked, false)
        } else if (item.isButton) {
            binding.tvHeader.visibility = View.GONE
            binding.clHeader.visibility = View.GONE
            binding.clTitleContainer.visibility = View.GONE
            binding.clSettingItem.visibility = View.VISIBLE
            binding.switchSetting.visibility = View.GONE
            binding.ivArrow.visibility = View.GONE
            binding.tvItemContent.visibility = View.VISIBLE
            binding.tvItemContent.text = item.content
            binding.titleLabSetting.visibility = View.VISIBLE
            binding.titleLabSetting.text = item.title

            // Button rows show clButton instead of clArrow, and item.content appears in both
            // tvItemContent and tvButtonContent.
            binding.clButton.visibility = View.VISIBLE
            binding.clArrow.visibility = View.GONE
            binding.tvButtonAction.text = item.buttonText
            binding.tvButtonContent.text = item.content

            binding.tvButtonAction.setOnThrottleClickListener {
                mAction.invoke(data.variantMap)
            }

            // The row itself stays inert; only tvButtonAction triggers mAction, with a throttled
            // click.
            itemView.isClickable = false
        } else {
            binding.tvHeader.visibility = View.GONE
            binding.clHeader.visibility = View.GONE
            binding.clTitleContainer.visibility = View.GONE
            binding.clSettingItem.visibility = View.VISIBLE
            binding.switchSetting.visibility = View.GONE
            // Compact rows hide the arrow and pull the content close to the title. For example,
            // isCompact true gives no arrow and a 4dp left margin; false gives the arrow and 16dp.
            binding.ivArrow.visibility = if (item.isCompact) View.GONE else View.VISIBLE
            binding.tvItemContent.run {
                visibility = View.VISIBLE
                // A row's current choice (its select text, unless hidden) shows at its end; else its content.
                text = if (item.hideSelectDesc || item.selectDesc.isEmpty()) item.content else item.selectDesc
                ViewUtils.setLeftMargin(this, DimenUtil.dpToPx(if (item.isCompact) 4 else 16))
            }
            binding.titleLabSetting.run {
                visibility = View.VISIBLE
                text = item.title
                // A titleColor of 0 means no custom color, so the default setting item text color
                // is used.
                if (item.titleColor == 0) {
                    this.setTextColor(
                        binding.subTitleLabSetting.context.getColorCompat(
                            R.color.tmsdk_setting_item_text_color
                        )
                    )
                } else {
                    this.setTextColor(item.titleColor)
                }
                // A title icon is added only when iconRes is set, with 4dp padding; bindItem
                // clears it in the -1 case.
                if (item.iconRes != -1) {
                    this.setLeftCompoundDrawablesWithIntrinsicBounds(item.iconRes)
                    this.compoundDrawablePadding = DensityUtil.dpToPx(4f)
                }
            }
        }
    }

    fun setListener(listener: OnSubTitleClickListener) {
        itemListener = listener
    }

    /**
     * Title rows show only the group-title container, with an optional icon. A resource icon wins
     * over a URL, and if neither is set the icon is hidden.
     */
    private fun bindTitle(item: GroupListItem) {
        binding.clTitleContainer.visibility = View.VISIBLE
        binding.clSettingItem.visibility = View.GONE
        binding.tvHeader.visibility = View.GONE
        binding.clHeader.visibility = View.GONE
        binding.tvTitle.text = item.groupTitle
        when {
            // 通过IconRes
            item.iconRes != -1 -> {
                binding.imSettingTitleIcon.visibility = View.VISIBLE
                binding.imSettingTitleIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        item.iconRes
                    )
                )
            }
            // 通过Url
            !TextUtils.isEmpty(item.iconUrl) -> {
                binding.imSettingTitleIcon.visibility = View.VISIBLE
                // A URL icon is fixed to 16dp by 16dp before Glide loads the image into it.
                binding.imSettingTitleIcon.layoutParams.width = DensityUtil.dpToPx(16f)
                binding.imSettingTitleIcon.layoutParams.height = DensityUtil.dpToPx(16f)
                GlideImageLoader.loadImage(
                    binding.imSettingTitleIcon.context,
                    item.iconUrl.toString(),
                    ImageViewTarget2(binding.imSettingTitleIcon, 0)
                )
            }
            else -> {
                // 隐藏起来
                binding.imSettingTitleIcon.visibility = View.GONE
            }
        }
    }

    /**
     * Receives the long-pressed row view together with the item bound to that row.
     */
    interface OnItemLongClickListener {
        fun onItemLongClick(view: View, listItem: GroupListItem?)
    }

    /**
     * Receives the subtitle view together with the bound item when a clickable subtitle is tapped.
     */
    interface OnSubTitleClickListener {
        fun onSubTitleClick(view: View, listItem: GroupListItem?)
    }
}
