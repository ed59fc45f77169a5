/*
 * An abstract settings panel: a header with back and close buttons above a vertical RecyclerView
 * whose rows are built from a Variant.List. Subclasses turn each Variant.Map into an Item through
 * createItem and receive a row's param through onItemClick when it is tapped or its switch
 * toggled. setItems replaces the whole list, and updateItem asks every row to recompute its
 * checked flag against one identifier, redrawing only rows whose flag changed. Backgrounds are
 * rebuilt on each bind: consecutive option and chat rows form one rounded group, with corners only
 * on the group's outer edges and negative insets on its inner edges.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.settings

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.BaseSettingViewBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter
import com.tencent.wemeet.sdk.view.ViewUtils
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch2

/**
 * 设置 BaseView
 */
abstract class BaseSettingView<T> @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : ConstraintLayout(ctx, attrs, style) {
    /**
     * Property initializers run before the init block in declaration order, so binding.settingList
     * already exists when init configures it.
     */
    protected val binding = BaseSettingViewBinding.inflate(LayoutInflater.from(context), this, true)
    protected val titleTextView: TextView get() = binding.settingTitle

    init {
        // With no item animator, notifyItemChanged from updateItem rebinds a row in place instead
        // of running the default change animation.
        binding.settingList.itemAnimator = null
        // The private adapter property casts this instance back to SettingAdapterImpl, so
        // installing any other adapter type would make that cast throw.
        binding.settingList.adapter = SettingAdapterImpl()
        binding.settingList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // This runs inside the base constructor, before subclass fields are initialized, so an
        // override of getRootViewAccessibilityPaneTitle cannot rely on them.
        applyAccessibilityPaneTitle()
    }

    val rightCloseButton: View get() = binding.close
    val leftBackButton: View get() = binding.back

    /**
     * type picks the holder in createHolder (0 section, 1 option, 2 switch, 3 chat; any other
     * value falls back to the option layout). updateChecked returns true only when the checked
     * flag actually changed.
     */
    interface Item<R> {
        val title: String
        val param: Variant?
        val type: Int
        val hasSectionHeader: Boolean

        val isChecked: Boolean
        fun updateChecked(identifier: R): Boolean
    }

    /**
     * A header row that is never checked; since updateChecked always returns false, updateItem
     * never refreshes it.
     */
    data class ItemSection<R>(
        override val title: String,
        override val param: Variant,
        val imageId: Int
    ) : Item<R> {
        override val type get() = 0
        override val hasSectionHeader: Boolean get() = false

        override val isChecked: Boolean get() = false
        override fun updateChecked(identifier: R) = false
    }

    data class ItemOption<R>(
        override val title: String,
        override val param: Variant,
        private var checked: Boolean,
        private var identifier: R? = null,
        override val hasSectionHeader: Boolean = false
    ) : Item<R> {
        override val type get() = 1
        override val isChecked get() = checked
        /**
         * also() yields the old flag, the block stores whether this row's identifier equals the
         * argument, and the right-hand checked reads the new flag. Example: old true, identifier
         * 1, argument 2 gives new false and returns true, so the row is redrawn. Only rows whose
         * identifier matches end up checked.
         */
        override fun updateChecked(identifier: R) = this.checked.also {
            this.checked = this.identifier == identifier
        } != checked
    }

    data class ItemCheckBox<R>(
        override val title: String,
        override val param: Variant,
        private var checked: Boolean,
        private var identifier: R? = null,
        override val hasSectionHeader: Boolean = false
    ) : Item<R> {
        override val type get() = 2
        override val isChecked get() = checked
        /**
         * Same rule as ItemOption, so a switch row is checked only while its identifier equals the
         * last value passed to updateItem.
         */
        override fun updateChecked(identifier: R) = this.checked.also {
            this.checked = this.identifier == identifier
        } != checked
    }

    /**
     * Same checked rule as the other rows; type 3 is grouped with option rows when backgrounds are
     * drawn.
     */
    class ItemChat<R>(
        override val title: String,
        override val param: Variant,
        private var checked: Boolean,
        private var identifier: R? = null,
        override val hasSectionHeader: Boolean = false
    ) : Item<R> {
        override val type get() = 3
        override val isChecked get() = checked
        override fun updateChecked(identifier: R) = this.checked.also {
            this.checked = this.identifier == identifier
        } != checked
    }

    private inner class SettingAdapterImpl : LayoutBindableAdapter<BaseSettingView.Item<T>>() {
        override fun getItemViewType(position: Int): Int {
            return getItem(position).type
        }

        override fun createHolder(
            inflater: LayoutBindableAdapter.ViewCreateParams,
            viewType: Int
        ): BindableViewHolder<BaseSettingView.Item<T>> {
            return when (viewType) {
                0 -> SectionHolder(inflater.inflate2(R.layout.tmsdk_item_settings_section))
                1 -> OptionHolder(inflater.inflate2(R.layout.tmsdk_item_settings_option))
                2 -> HolderCheckBox(inflater.inflate2(R.layout.tmsdk_item_settings_switch))
                3 -> ChatHolder(inflater.inflate2(R.layout.tmsdk_item_settings_chat))
                else -> OptionHolder(inflater.inflate2(R.layout.tmsdk_item_settings_option))
            }
        }

        /**
         * 判断 ItemOption 与 ItemChat 共同属于同一 Group，保证共用 RoundCorner
         */
        private fun isGroupedItem(item: Item<T>?): Boolean {
            // A null neighbour, from an index outside the list, counts as not grouped. Example:
            // for [section, option, chat, switch], the option at 1 starts a group because the
            // section is type 0, and the chat at 2 ends it because the switch is type 2.
            return item?.type == 1 || item?.type == 3
        }

        private fun isSectionItem(item: Item<T>?): Boolean {
            return item?.type == 0
        }

        private fun getItemOrNull(index: Int): Item<T>? {
            // Lets isGroupStart and isGroupEnd look one step past either end of the list without
            // throwing.
            return if (index in 0 until itemCount) getItem(index) else null
        }

        fun isFirstSectionItem(index: Int): Boolean {
            // True only at index 0, so any later section row gets the section gap above it.
            return index == 0 && isSectionItem(getItem(index))
        }

        /**
         * grouped item whose previous item is not grouped
         */
        fun isGroupStart(index: Int) =
            isGroupedItem(getItem(index)) && !isGroupedItem(getItemOrNull(index - 1))

        /**
         * grouped item whose next item is not grouped
         */
        fun isGroupEnd(index: Int) =
            isGroupedItem(getItem(index)) && !isGroupedItem(getItemOrNull(index + 1))
    }

    private inner class SectionHolder(
        itemView: View
    ) : BindableViewHolder<Item<T>>(itemView) {
        private fun setTopMargin(
            view: View,
            topMargin: Int
        ) {
            // The cast relies on the item view's layout params being MarginLayoutParams, which
            // RecyclerView.LayoutParams are.
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = topMargin
        }

        override fun bindItem(
            position: Int,
            item: BaseSettingView.Item<T>
        ) {
            // The cast holds as long as every item reporting type 0 is an ItemSection.
            item as ItemSection<T>
            // Section rows get only their top corners rounded, so the rows below can continue the
            // same card.
            itemView.background = createDefaultBackground()
            // 如章节的第一条为0
            val topMargin = if (this@BaseSettingView.adapter.isFirstSectionItem(position)) {
                0
            } else {
                // Every section after the first is pushed down by this gap to separate it from the
                // rows above.
                itemView.resources.getDimensionPixelOffset(R.dimen.tmsdk_base_setting_section_height_gap)
            }
            val sectionText = itemView.findViewById<TextView>(R.id.sectionText)
            val sectionIcon = itemView.findViewById<ImageView>(R.id.ivSectionIcon)
            // imageId must be a valid drawable resource; ContextCompat.getDrawable throws
            // Resources.NotFoundException otherwise.
            val sectionDrawable = ContextCompat.getDrawable(context, item.imageId)
            sectionIcon.setImageDrawable(sectionDrawable)
            sectionText.text = item.title
            // The margin is set on every bind because a recycled holder may have carried a
            // different margin from another position.
            setTopMargin(itemView, topMargin)
        }
    }

    private inner class OptionHolder(
        itemView: View
    ) : BindableViewHolder<Item<T>>(itemView), View.OnClickListener {
        /**
         * The holder itself is the click listener, so it reads the currently bound item here; this
         * keeps clicks correct after recycling.
         */
        private var boundItem: Item<T>? = null

        override fun onClick(v: View?) {
            // Clicks on a row whose param is null are ignored.
            boundItem?.param?.let { param ->
                onItemClick(param)
            }
        }

        override fun bindItem(position: Int, item: Item<T>) {
            val adapter = this@BaseSettingView.adapter
            val isGroupStart = adapter.isGroupStart(position)
            val isGroupEnd = adapter.isGroupEnd(position)
            boundItem = item
            itemView.background =
                createOptionBackground(isGroupStart, isGroupEnd, item.hasSectionHeader)
            itemView.setOnClickListener(this)

            val itemTitle = itemView.findViewById<TextView>(R.id.itemTitle)
            val itemChecked = itemView.findViewById<ImageView>(R.id.itemChecked)

            itemTitle.text = item.title
            ViewUtils.setVisible(itemChecked, item.isChecked)
        }
    }

    private inner class HolderCheckBox(
        itemView: View
    ) : BindableViewHolder<Item<T>>(itemView) {
        private var boundItem: Item<T>? = null

        override fun bindItem(
            position: Int,
            item: BaseSettingView.Item<T>
        ) {
            boundItem = item
            // Switch rows are never grouped by isGroupedItem, so they always draw as a standalone
            // card with all four corners rounded.
            itemView.background = createOptionBackground(true, true, item.hasSectionHeader)

            val btSwitch = itemView.findViewById<WMSwitch2>(R.id.btSwitch)
            val switchText = itemView.findViewById<TextView>(R.id.switchText)
            // The listener is set again on every bind and reads boundItem, so it reports the param
            // of the item last bound to this holder.
            btSwitch.setOnCheckedChangeListener(true) { _ ->
                boundItem?.param?.let { param ->
                    onItemClick(param)
                }
            }
            switchText.text = item.title
            // Toggling does not write the item's flag; it changes only through updateItem, which
            // then rebinds this row.
            btSwitch.setSwitch(item.isChecked, false)
        }
    }

    /**
     * Binds exactly like OptionHolder but inflates the chat layout.
     */
    private inner class ChatHolder(
        itemView: View
    ) : BindableViewHolder<Item<T>>(itemView), View.OnClickListener {
        private var boundItem: Item<T>? = null

        override fun onClick(v: View?) {
            boundItem?.param?.let { param ->
                onItemClick(param)
            }
        }

        override fun bindItem(position: Int, item: Item<T>) {
            val adapter = this@BaseSettingView.adapter
            val isGroupStart = adapter.isGroupStart(position)
            val isGroupEnd = adapter.isGroupEnd(position)
            boundItem = item
            itemView.background =
                createOptionBackground(isGroupStart, isGroupEnd, item.hasSectionHeader)
            itemView.setOnClickListener(this)

            val itemTitle = itemView.findViewById<TextView>(R.id.itemTitle)
            val itemChecked = itemView.findViewById<ImageView>(R.id.itemChecked)

            itemTitle.text = item.title
            ViewUtils.setVisible(itemChecked, item.isChecked)
        }
    }

    private fun applyAccessibilityPaneTitle() {
        // View.accessibilityPaneTitle exists only from API 28 (Android P), so older versions skip
        // it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return
        }

        // A value of 0 or less means no pane title; a positive value is used as a string resource
        // id.
        getRootViewAccessibilityPaneTitle().takeIf {
            it > 0
        }?.let { viewTitle ->
            this@BaseSettingView.accessibilityPaneTitle = context.getString(viewTitle)
        }
    }

    private val adapter: SettingAdapterImpl
        get() = (binding.settingList.adapter as BaseSettingView<T>.SettingAdapterImpl)

    /**
     * Subclasses override this to return a string resource id; the default 0 leaves the pane title
     * unset.
     */
    protected open fun getRootViewAccessibilityPaneTitle(): Int = 0
    /**
     * A null result drops that entry from the list shown by setItems.
     */
    protected abstract fun createItem(map: Variant.Map): BaseSettingView.Item<T>?
    protected abstract fun onItemClick(param: Variant)

    /**
     * With no argument the header is painted with the white color resource.
     */
    fun setHeaderColor(@ColorRes color: Int = R.color.tmsdk_white) {
        binding.header.setBackgroundColor(ContextCompat.getColor(context, color))
    }

    fun setBackIcon(@DrawableRes icon: Int) {
        binding.backIcon.setImageResource(icon)
    }

    fun setCloseIcon(@DrawableRes icon: Int) {
        // Setting an icon also makes the close button visible.
        ViewUtils.setVisible(binding.close, true)
        binding.close.setImageResource(icon)
    }

    protected fun setItems(list: Variant.List) {
        // Each entry is mapped through createItem, null results are dropped, and the adapter's
        // contents are replaced as a whole, so group edges are recomputed when rows rebind.
        list.map {
            val map = it.copy()
            createItem(map)
        }.filterNotNull().let {
            adapter.replaceAll(it)
        }
    }

    protected fun updateItem(checked: T) {
        val adapter = adapter

        // One linear pass over all rows. Example: rows A (id 1, checked) and B (id 2);
        // updateItem(2) flips A off and B on, so both positions are notified.
        for (i in 0 until adapter.itemCount) {
            val item = adapter.getItem(i)
            if (item.updateChecked(checked)) {
                adapter.notifyItemChanged(i)
            }
        }
    }

    companion object {}

    private fun createDefaultBackground(): Drawable {
        // Section headers use the same radius as option cards but only on top.
        val normalRadius = resources.getDimension(R.dimen.tmsdk_base_setting_option_border_radius)
        return resources.createCornerBackground(
            R.color.tmsdk_base_setting_option_color_normal,
            topRadius = normalRadius,
            bottomRadius = 0f
        )
    }

    private fun createOptionBackground(isGroupStart: Boolean, isGroupEnd: Boolean, hasSectionHeader: Boolean): Drawable {
        val normalRadius = resources.getDimension(R.dimen.tmsdk_base_setting_option_border_radius)
        // A group start directly under a section header keeps square top corners so it joins the
        // header's card; the last row of a group always gets rounded bottom corners.
        val topRadius = if (isGroupStart && !hasSectionHeader) normalRadius else 0f
        val bottomRadius = if (isGroupEnd) normalRadius else 0f
        // Not-pressed and pressed states use separate drawables with the same corner radii and
        // different colors.
        val defaultBackground = StateListDrawable().apply {
            // default
            addState(
                intArrayOf(-android.R.attr.state_pressed),
                resources.createCornerBackground(
                    R.color.tmsdk_base_setting_option_color_normal,
                    topRadius = topRadius,
                    bottomRadius = bottomRadius
                )
            )

            // pressed
            addState(
                intArrayOf(android.R.attr.state_pressed),
                resources.createCornerBackground(
                    R.color.tmsdk_base_setting_option_color_pressed,
                    topRadius = topRadius,
                    bottomRadius = bottomRadius
                )
            )
        }

        // StartItem is also EndItem
        if (isGroupStart && isGroupEnd) {
            // A single-row group gets no insets because it has no inner edges.
            return defaultBackground
        }

        val stroke = resources.getDimensionPixelSize(R.dimen.tmsdk_base_setting_option_border_stroke)
        // Inner edges get a negative inset equal to the stroke width; with a 2px stroke a middle
        // row is inset -2 at top and bottom, while the group's first row gets -2 only at the
        // bottom.
        val topStroke = if (isGroupStart) 0 else -stroke
        val bottomStroke = if (isGroupEnd) 0 else -stroke
        return InsetDrawable(defaultBackground, 0, topStroke, 0, bottomStroke)
    }

    private fun Resources.createCornerBackground(
        @ColorRes color: Int, topRadius: Float, bottomRadius: Float
    ): Drawable {
        // mutate() keeps the color and radius changes from reaching other drawables loaded from
        // the same resource; the cast requires that resource to be a GradientDrawable.
        val res = getDrawable(R.drawable.tmsdk_bg_base_setting_option_normal, null)
            .mutate() as GradientDrawable
        res.setColor(ResourcesCompat.getColor(this, color, null))
        // GradientDrawable radii come in x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so the first four values round the top and the last four round the bottom.
        res.cornerRadii = floatArrayOf(
            topRadius, topRadius, topRadius, topRadius,
            bottomRadius, bottomRadius, bottomRadius, bottomRadius
        )
        return res
    }
}
