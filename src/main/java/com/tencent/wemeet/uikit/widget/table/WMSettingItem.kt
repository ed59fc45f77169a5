/*
 * Builds a settings-table row from an inflated SettingItemBinding: a content title with an
 * optional top title and bottom hint, a left icon, an info button and a switch. Construction reads
 * the TMSDKWMSettingItem XML attributes into delegated properties, then applyTheme restyles the
 * row from TableUiConfig.data and reapplies the title color and view state. Most properties
 * forward to child views through delegates, so setting one updates the matching view at once. The
 * title color is stored apart from the theme's text style and is written after it, so a set color
 * wins over the theme color.
 */
package com.tencent.wemeet.uikit.widget.table

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.binding.SettingItemBinding
import com.tencent.wemeet.uikit.theme.Theme
import com.tencent.wemeet.uikit.theme.ThemeManager
import com.tencent.wemeet.uikit.uiutil.BooleanDelegate
import com.tencent.wemeet.uikit.uiutil.CheckedChangeListenerDelegate
import com.tencent.wemeet.uikit.uiutil.ClickListenerDelegate
import com.tencent.wemeet.uikit.uiutil.IconButtonProperty
import com.tencent.wemeet.uikit.uiutil.SwitchOnDelegate
import com.tencent.wemeet.uikit.uiutil.TextStyler
import com.tencent.wemeet.uikit.uiutil.ViewStateDelegate
import com.tencent.wemeet.uikit.loader.table.TableUiConfig
import com.tencent.wemeet.uikit.widget.StatefulView
import com.tencent.wemeet.uikit.widget.WMTitleLayout
import com.tencent.wemeet.uikit.widget.WMViewState
import com.tencent.wemeet.uikit.widget.button.WMIconImageButton
import com.tencent.wemeet.uikit.widget.button.WMInfoButton
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch

import kotlin.properties.Delegates

open class WMSettingItem : WMTitleLayout, StatefulView {
    /**
     * Assigned in inflateBinding; the field initializers below read it (switch, leftIcon), so it
     * must be set before they run.
     */
    private lateinit var binding: SettingItemBinding

    private val viewStateDelegate = ViewStateDelegate { this }

    /**
     * 标题文本
     */
    @set:JvmName("applyTableTitleText") var tableTitleText: CharSequence by Delegates.observable<CharSequence>("") { _, _, newValue ->
        TextStyler.updateText(binding.tvContentTitle, newValue)
        applyTitleColor()
    }

    private var theme: Theme = ThemeManager.currentTheme

    /**
     * Starts at Int.MAX_VALUE until readAttributes sets it from XML, falling back to
     * TableUiConfig.data.messageTextColor; applyTitleColor pushes it onto tvContentTitle.
     */
    var tableTitleColor: Int by TableTitleColorProperty(Int.MAX_VALUE, this)
    var switch: WMSwitch = binding.itemSwitch
    var isSwitchOn: Boolean by SwitchOnDelegate { switch }
    var checkedChangeListener: WMSwitch.OnCheckedChangedListener? by CheckedChangeListenerDelegate { switch }

    /** Told of the user's switch changes (the new state only). */
    fun setCheckedChangeListener(listener: WMSwitch.OnCheckedChangeListener) {
        switch.setOnCheckedChangeListener(listener)
    }

    var leftIcon: WMIconImageButton = binding.leftImageIcon
    var leftIconRes: String by IconButtonProperty { leftIcon }
    var showLeftIcon: Boolean by BooleanDelegate {
        listOf<View>(findViewById(R.id.leftImageIcon), findViewById(R.id.leftIconSpace))
    }
    var leftIconClickListener: View.OnClickListener? by ClickListenerDelegate { leftIcon }

    var infoButton: WMInfoButton = findViewById(R.id.infoBtn)

    var showInfoButton: Boolean by BooleanDelegate {
        listOf(infoButton, findViewById<View>(R.id.infoSpace))
    }
    var leftIconResDrawable: Int by LeftIconResDrawableProperty(0, this)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    ) {
        readAttributes(context, attrs)
        applyTheme()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context, attrs, defStyleAttr, 0
    )


    override var viewState: WMViewState by viewStateDelegate

    /**
     * Setting this only stores the theme; nothing is restyled until applyTheme runs.
     */
    override var currentTheme: Theme
        get() = theme
        set(theme) {
            this.theme = theme
        }

    private fun applyTitleColor() {
        binding.tvContentTitle.setTextColor(tableTitleColor)
    }

    // The setter form that callers use; the property's own setter goes under another JVM name.
    fun setTableTitleText(text: CharSequence) { tableTitleText = text }

    // fromUser 仅对本次切换生效，之后恢复为 true
    fun setChecked(checked: Boolean, doEventNotify: Boolean = true) {
        // For example, setChecked(true, false) sets isSwitchOn while fromUser is false, then
        // leaves fromUser true for later taps.
        switch.fromUser = doEventNotify
        isSwitchOn = checked
        switch.fromUser = true
    }

    /**
     * The reads run in a fixed order: leftIconRes is read before showLeftIcon, whose default
     * depends on it.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.TMSDKWMSettingItem)

        tableTitleText =
            typedArray.getString(R.styleable.TMSDKWMSettingItem_setting_item_table_title_text) ?: ""
        tableTitleColor = typedArray.getColor(
            R.styleable.TMSDKWMSettingItem_setting_item_table_title_text_color,
            TableUiConfig.data.messageTextColor
        )
        leftIconRes =
            typedArray.getString(R.styleable.TMSDKWMSettingItem_setting_item_left_icon_res_id) ?: ""

        leftIconResDrawable = typedArray.getResourceId(
            R.styleable.TMSDKWMSettingItem_setting_item_left_icon_drawable,
            0
        )

        // Defaults to true only when leftIconRes is non-empty, so a row with no icon name in XML
        // hides the icon unless this attribute says otherwise.
        showLeftIcon = typedArray.getBoolean(
            R.styleable.TMSDKWMSettingItem_setting_item_show_left_icon,
            !TextUtils.isEmpty(leftIconRes)
        )

        isSwitchOn = typedArray.getBoolean(
            R.styleable.TMSDKWMSettingItem_setting_item_switch_on,
            false
        )

        // The XML integer is taken as a WMViewState ordinal, defaulting to STATE_NORMAL; assigning
        // viewState here goes through viewStateDelegate.
        viewState = WMViewState.fromInt(
            typedArray.getInt(
                R.styleable.TMSDKWMSettingItem_setting_item_state,
                WMViewState.STATE_NORMAL.ordinal
            )
        )

        showInfoButton = typedArray.getBoolean(
            R.styleable.TMSDKWMSettingItem_setting_item_show_info_button,
            false
        )

        infoButton.setInfoText(typedArray.getString(
            R.styleable.TMSDKWMSettingItem_setting_item_info_button_text,
        ) ?: "")

        // Recycled after the last read; the TypedArray must not be used after this.
        typedArray.recycle()
    }

    override fun applyTheme() {
        super.applyTheme()
        val styleData = TableUiConfig.data

        /*
          列表项背景
         */
        binding.itemLayout.setBackgroundColor(styleData.bgColorNormal)

        /**
         * 更新动态配置对应的样式
         */
        TextStyler.applyTextStyle(
            binding.tvContentTitle,
            textSize = styleData.textSize,
            textColor = styleData.textColorNormal,
            textColorStateList = null,
            textStyle = styleData.textStyle,
            textLineSpacingMulti = styleData.textLineSpacingMulti
        )
        // Runs after applyTextStyle so tableTitleColor replaces the theme's textColorNormal on the
        // title.
        applyTitleColor()
        // Reapplies the current state after restyling, so the enabled flag matches viewState
        // again.
        applyState(viewState)

    }

    override fun inflateBinding() {
        // Inflates with this view as the parent, using the view's own context.
        binding = SettingItemBinding.inflate(LayoutInflater.from(context), this)
    }

    override fun getTopTitleView(): TextView = binding.tvTitle

    override fun getBottomTitleView(): TextView = binding.tvHintText

    /**
     * Styles the top title with the title size and style and the bottom hint with the message size
     * and color, both from TableUiConfig.data.
     */
    override fun applyTextStyles() {
        val styleData = TableUiConfig.data
        TextStyler.applyTextStyle(
            binding.tvTitle,
            textSize = styleData.titleTextSize,
            textColor = styleData.textColorNormal,
            textColorStateList = null,
            textStyle = styleData.titleTextStyle
        )
        TextStyler.applyTextStyle(
            binding.tvHintText,
            textSize = styleData.messageTextSize,
            textColor = styleData.messageTextColor
        )
    }

    /**
     * Runs the StatefulView handling first, then maps the state onto isEnabled.
     */
    override fun applyState(state: WMViewState) {
        super<StatefulView>.applyState(state)
        isEnabled = when (state) {
            WMViewState.STATE_NORMAL -> true
            WMViewState.STATE_DISABLED -> false
            // Any path that sets viewState to STATE_LOADING, including the XML state attribute,
            // ends here with an exception.
            WMViewState.STATE_LOADING -> throw IllegalArgumentException("SettingItem does not support loading state")
        }
    }
}
