/*
 * A settings-style row that shows a title with optional hint texts, left and right icons, an info
 * button, a red dot and a right-hand description or operation text. Most properties are delegates
 * bound to views in the inflated binding, so the binding and these views must exist before the
 * property initializers run. The init block loads XML attributes, applies the theme and wires the
 * row click. The description width is set by adjustDescLayout from the content width, which a
 * global layout listener records between onAttach and onDetach.
 */
package com.tencent.wemeet.uikit.widget.table

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.tencent.wemeet.sdk.view.ViewUtils
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.binding.TableItemBinding
import com.tencent.wemeet.uikit.loader.DensityHelper
import com.tencent.wemeet.uikit.loader.table.TableUiConfig
import com.tencent.wemeet.uikit.theme.Theme
import com.tencent.wemeet.uikit.theme.ThemeManager
import com.tencent.wemeet.uikit.uiutil.BooleanDelegate
import com.tencent.wemeet.uikit.uiutil.CharSequenceProperty
import com.tencent.wemeet.uikit.uiutil.ClickListenerDelegate
import com.tencent.wemeet.uikit.uiutil.DescTextProperty
import com.tencent.wemeet.uikit.uiutil.IconButtonProperty
import com.tencent.wemeet.uikit.uiutil.RightBooleanProperty
import com.tencent.wemeet.uikit.uiutil.TextStyler
import com.tencent.wemeet.uikit.uiutil.ViewStateDelegate
import com.tencent.wemeet.uikit.widget.StatefulView
import com.tencent.wemeet.uikit.widget.WMTitleLayout
import com.tencent.wemeet.uikit.widget.WMViewState
import com.tencent.wemeet.uikit.widget.button.WMInfoButton

/**
 * 包含标题、详情的表格项
 */
class WMTableItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0,
) : WMTitleLayout(context, attrs, defStyle, defStyleRes), StatefulView {

    private companion object

    /**
     * Content layout width from the last global layout pass; while it is 0, adjustDescLayout does
     * nothing.
     */
    private var lastWidth: Int = 0               // 上次内容宽度
    private lateinit var binding: TableItemBinding

    override var viewState: WMViewState by ViewStateDelegate { this }

    @set:JvmName("applyTableTitleText") var tableTitleText: CharSequence by CharSequenceProperty { this }
    var titleTextColor: Int by TitleColorObservable(TableUiConfig.data.messageTextColor, this)
    override var currentTheme: Theme = ThemeManager.currentTheme
    var showLeftIcon: Boolean by BooleanDelegate { listOf(binding.leftImageIcon, binding.leftIconSpace) }
    var leftIconRes: String by IconButtonProperty { binding.leftImageIcon }
    var leftIconClickListener: OnClickListener? by ClickListenerDelegate { binding.leftImageIcon }
    var showRightIcon: Boolean by RightBooleanProperty { binding.rightImageIcon }
    var rightIconRes: String by IconButtonProperty { binding.rightImageIcon }
    var rightIconOnClickListener: OnClickListener? by ClickListenerDelegate { binding.rightImageIcon }
    var rightArrowVisible: Boolean by BooleanObservable(true, this)
    var infoButton: WMInfoButton = findViewById(R.id.infoBtn)
    var showInfoButton: Boolean by BooleanDelegate { listOf(infoButton, findViewById<View>(R.id.infoSpace), findViewById<View>(R.id.redDot)) }
    var leftIconResDrawable: Int by DrawableResObservable(0,this)
    var leftIconBackgroundResDrawable: Int by BackgroundResObservable(0,this)
    @set:JvmName("applyDescText") var descText: CharSequence by DescTextProperty { this }
    var operationText: CharSequence by DescTextProperty { this }
    var descColor: Int by DescColorObservable(TableUiConfig.data.descTextColor, this)

    var onItemClickListener: OnClickListener? = null
    /**
     * Horizontal room kept free beside the title and description when deciding the description
     * width.
     */
    private var edgeSpacing: Int = DensityHelper.dp(16f)
    /**
     * Fixed description width used in mode 2, when the title leaves too little room.
     */
    private var descFallbackWidth: Int = DensityHelper.dp(32f)
    /**
     * Starts at 1, so a first computed mode of 1 returns early and leaves the width the layout
     * file gave tvDesc.
     */
    private var layoutMode: Int = 1

    internal var contentTitle: TextView = binding.tvContentTitle

    /**
     * Relayouts only when the content width really changes, and only while the description is
     * showing.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val newWidth = binding.contentLayout.width
        if (lastWidth != newWidth) {
            lastWidth = newWidth
            if (binding.tvDesc.visibility == VISIBLE) {
                adjustDescLayout(force = true)
            }
        }
    }

    /**
     * Attributes are read first so that applyTheme, which runs updateDescVisibility and
     * applyState, works on the XML values.
     */
    init {
        readStyledAttributes(context, attrs)
        applyTheme()
        setOnClickListener { view ->
            onItemClick(view)
        }
    }

    // 1: 标题与描述同行完整显示；2: 描述使用最小宽度；3: 描述占用剩余宽度
    fun adjustDescLayout(force: Boolean) {
        // Nothing is measured yet; the global layout listener calls back with force once a width
        // exists.
        if (lastWidth == 0) return
        if (!force && binding.tvDesc.visibility != VISIBLE) return
        // Before the title view is laid out its width is 0, so the width of its text is measured
        // instead.
        val titleTextWidth = binding.tvContentTitle.width.takeIf { it != 0 }
            ?: TextStyler.measureTextWidth(binding.tvContentTitle, tableTitleText).toInt()
        val descTextWidth = TextStyler.measureTextWidth(binding.tvDesc, binding.tvDesc.text)

        // Example with lastWidth 300, edgeSpacing 48, descFallbackWidth 96 and title 150: a
        // description of 80 gives 278 ≤ 300, mode 1; one of 120 overflows and 150 ≤ 156, so mode 3
        // with width 300 − 48 − 150 = 102; a title of 200 exceeds 156, so mode 2 with width 96.
        val newMode = when {
            titleTextWidth + descTextWidth + edgeSpacing <= lastWidth -> 1
            titleTextWidth > lastWidth - edgeSpacing - descFallbackWidth -> 2
            else -> 3
        }
        // Modes 1 and 2 give fixed widths, so an unchanged mode needs no work; mode 3 depends on
        // the current widths and is always recomputed.
        if (layoutMode == newMode && layoutMode != 3) return
        layoutMode = newMode

        binding.tvDesc.layoutParams.width = when (newMode) {
            1 -> LayoutParams.WRAP_CONTENT
            2 -> descFallbackWidth
            else -> lastWidth - edgeSpacing - titleTextWidth
        }
        binding.tvDesc.requestLayout()
    }

    // The setter form that callers use; the properties' own setters go under other JVM names.
    fun setTableTitleText(text: CharSequence) { tableTitleText = text }

    fun setDescText(text: CharSequence) { descText = text }

    /**
     * The red dot is made visible before the path is passed on to it.
     */
    fun setRedDotPath(path: String) = with(binding.redDot) {
        ViewUtils.setVisible(this, true)
        setRedDotPath(path)
    }

    fun updateDescVisibility() {
        // With both texts empty the description and its spacer are hidden and the old text
        // cleared.
        if (TextUtils.isEmpty(descText) && TextUtils.isEmpty(operationText)) {
            binding.tvDesc.visibility = GONE
            binding.descSpace.visibility = GONE
            TextStyler.setText(binding.tvDesc, "")
            return
        }
        // Operation text takes priority over the description and is drawn in the config's link
        // color.
        if (!TextUtils.isEmpty(operationText)) {
            TextStyler.setText(binding.tvDesc, operationText)
            binding.tvDesc.setTextColor(TableUiConfig.data.linkTextColor)
        } else {
            TextStyler.setText(binding.tvDesc, descText)
            binding.tvDesc.setTextColor(descColor)
        }
        // Forced because tvDesc may still be hidden here; without force the call would return
        // before measuring.
        adjustDescLayout(force = true)
        binding.tvDesc.visibility = VISIBLE
        binding.descSpace.visibility = VISIBLE
    }

    override fun onAttach() {
        super.onAttach()
        // Registered only while attached, so width changes are tracked just for a live row.
        binding.contentLayout.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onDetach() {
        // Removed before the superclass detach, so no later layout pass calls into this row.
        binding.contentLayout.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDetach()
    }

    private fun applyTitleTextColor() {
        binding.tvContentTitle.setTextColor(titleTextColor)
    }

    /**
     * Styles the top title and bottom hint views with sizes and colors from the table config.
     */
    override fun applyTextStyles() {
        val cfg = TableUiConfig.data
        TextStyler.applyTextStyle(
            binding.tvTitle,
            cfg.titleTextSize,
            cfg.textColorNormal,
            textColorStateList = null,
            textStyle = cfg.titleTextStyle
        )

        TextStyler.applyTextStyle(
            binding.tvHintText,
            cfg.messageTextSize,
            cfg.messageTextColor
        )
    }

    override fun applyTheme() {
        super.applyTheme()
        val config = TableUiConfig.data
        // Background and text styles are reapplied on every theme change, reading the current
        // config.
        binding.itemBackground.background = TableUiConfig.backgroundDrawable
        TextStyler.applyTextStyle(
            textView = binding.tvContentTitle,
            textSize = config.textSize,
            textColor = 0,
            textColorStateList = config.textColorStateList,
            textStyle = config.textStyle,
            textLineSpacingMulti = config.textLineSpacingMulti
        )
        // The style above sets a color state list with color 0, so the title color is applied
        // again afterwards.
        applyTitleTextColor()
        TextStyler.applyTextStyle(
            textView = binding.tvDesc,
            textSize = config.textSize,
            textColor = 0,
            textColorStateList = config.textColorStateList,
            textStyle = config.textStyle,
            textLineSpacingMulti = config.textLineSpacingMulti
        )
        // The description color is not set by the style above; updateDescVisibility picks the link
        // or desc color.
        updateDescVisibility()
        applyState(viewState)
    }

    override fun applyState(state: WMViewState) {
        super.applyState(state)
        // Disabling the row also makes onItemClick ignore taps.
        isEnabled = when (state) {
            WMViewState.STATE_NORMAL -> true
            WMViewState.STATE_DISABLED -> false
            // This row has no loading look, so the loading state is rejected with an exception.
            WMViewState.STATE_LOADING -> throw IllegalArgumentException("SettingItem does not support loading state")
        }
    }

    override fun getTopTitleView(): TextView {
        return binding.tvTitle
    }

    override fun getBottomTitleView(): TextView {
        return binding.tvHintText
    }

    /**
     * Returns contentTitle, which starts as the binding's title view but can be reassigned within
     * the module.
     */
    fun getContentView(): TextView {
        return contentTitle
    }

    fun getDescView(): TextView {
        return binding.tvDesc
    }

    /**
     * Order matters: each icon resource is read before its show flag, whose default is whether
     * that resource is non-empty.
     */
    private fun readStyledAttributes(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.TMSDKWMTableItem)
        tableTitleText = array.getString(R.styleable.TMSDKWMTableItem_table_title_text).orEmpty()
        leftIconRes = array.getString(R.styleable.TMSDKWMTableItem_table_left_icon_res_id).orEmpty()
        rightIconRes = array.getString(R.styleable.TMSDKWMTableItem_table_right_icon_res_id).orEmpty()
        showRightIcon = array.getBoolean(R.styleable.TMSDKWMTableItem_table_show_right_icon, !TextUtils.isEmpty(rightIconRes))
        descText = array.getString(R.styleable.TMSDKWMTableItem_table_desc_text).orEmpty()
        descColor = array.getColor(
            R.styleable.TMSDKWMTableItem_table_desc_text_color,
            TableUiConfig.data.descTextColor
        )
        titleTextColor = array.getColor(
            R.styleable.TMSDKWMTableItem_table_title_text_color,
            TableUiConfig.data.messageTextColor
        )
        leftIconResDrawable = array.getResourceId(R.styleable.TMSDKWMTableItem_table_left_icon_drawable, 0)
        leftIconBackgroundResDrawable = array.getResourceId(R.styleable.TMSDKWMTableItem_table_left_icon_background, 0)
        showLeftIcon = array.getBoolean(R.styleable.TMSDKWMTableItem_table_show_left_icon, !TextUtils.isEmpty(leftIconRes))
        rightArrowVisible = array.getBoolean(R.styleable.TMSDKWMTableItem_table_show_right_arrow, true)
        operationText = array.getString(R.styleable.TMSDKWMTableItem_table_operation_text).orEmpty()
        // The state attribute is stored as an int and mapped back through fromValue; when absent,
        // the normal state's ordinal is used.
        val stateValue = array.getInt(
            R.styleable.TMSDKWMTableItem_table_state,
            WMViewState.STATE_NORMAL.ordinal
        )
        viewState = WMViewState.fromValue(stateValue)
        showInfoButton = array.getBoolean(R.styleable.TMSDKWMTableItem_table_show_info_button, false)
        infoButton.setInfoText(array.getString(R.styleable.TMSDKWMTableItem_table_info_button_text).orEmpty())
        // Recycling the typed array is only valid after every attribute above has been read.
        array.recycle()
    }

    override fun inflateBinding() {
        binding = TableItemBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Taps are dropped while disabled, so a disabled row never reaches onItemClickListener.
     */
    private fun onItemClick(view: View) {
        if (!isEnabled) return
        onItemClickListener?.onClick(view)
    }
}
