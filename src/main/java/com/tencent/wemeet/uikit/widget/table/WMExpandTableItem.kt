/*
 * A table row view that shows a title, an optional left icon, an optional info button and a
 * description that can be folded to one line or unfolded a few lines at a time. The description
 * moves through the ExpandState values. Width changes from a global layout listener, and clicks on
 * the expand, expand-more and collapse links, feed updateExpandState or updateStateFromView. Those
 * call setExpandState, and applyExpandState then sets visibility and maxLines. The multi-line
 * states are decided from tvExpandDesc's laid-out Layout, so these checks are often posted to run
 * after the click handler returns.
 */
package com.tencent.wemeet.uikit.widget.table

import android.content.Context
import android.text.Layout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.binding.WMExpandTableItemBinding
import com.tencent.wemeet.uikit.loader.DensityHelper
import com.tencent.wemeet.uikit.loader.table.TableUiConfig
import com.tencent.wemeet.uikit.theme.Theme
import com.tencent.wemeet.uikit.theme.ThemeManager
import com.tencent.wemeet.uikit.uiutil.BooleanDelegate
import com.tencent.wemeet.uikit.uiutil.ClickListenerDelegate
import com.tencent.wemeet.uikit.uiutil.DescTextDelegate
import com.tencent.wemeet.uikit.uiutil.IconButtonProperty
import com.tencent.wemeet.uikit.uiutil.RightBooleanProperty
import com.tencent.wemeet.uikit.uiutil.TextDelegate
import com.tencent.wemeet.uikit.uiutil.TextStyler
import com.tencent.wemeet.uikit.uiutil.ViewStateDelegate
import com.tencent.wemeet.uikit.widget.StatefulView
import com.tencent.wemeet.uikit.widget.WMTitleLayout
import com.tencent.wemeet.uikit.widget.WMViewState

class WMExpandTableItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) :
    WMTitleLayout(context, attrs, defStyleAttr, defStyleRes), StatefulView {

    private lateinit var binding: WMExpandTableItemBinding
    /**
     * Reads binding while the object is still being built, so inflateBinding must have run before
     * these initializers; reading an unset lateinit throws.
     */
    override var viewState: WMViewState by ViewStateDelegate { this }
    override var currentTheme: Theme = ThemeManager.currentTheme
    var tableTitleText: CharSequence by TextDelegate { binding.tvContentTitle }
    var showLeftIcon: Boolean by BooleanDelegate { listOf(binding.leftImageIcon, binding.leftIconSpace) }
    var leftIconRes: String by IconButtonProperty { binding.leftImageIcon }
    var leftIconClickListener: OnClickListener? by ClickListenerDelegate { binding.leftImageIcon }
    var showInfoButton: Boolean by BooleanDelegate { listOf(binding.infoButton, binding.rightIconSpace) }
    var expandText: CharSequence by TextDelegate { binding.tvExpand }
    var expandMoreText: CharSequence by TextDelegate { binding.tvExpandMore }
    var collapseText: CharSequence by TextDelegate { binding.tvCollapse }
    var descText: CharSequence by DescTextDelegate { this }
    var expandTableItemClickListener: OnClickListener? = null
    private var expandTextVisible: Boolean by RightBooleanProperty { binding.tvExpand }
    private var descLayoutVisible: Boolean by RightBooleanProperty { binding.textLayout }
    private var bottomLayoutVisible: Boolean by RightBooleanProperty { binding.bottomLayout }
    private var verticalDividerVisible: Boolean by RightBooleanProperty { binding.verticalDivider }
    private var expandMoreVisible: Boolean by RightBooleanProperty { binding.tvExpandMore }
    /**
     * Starts as UN_ADDED, so applyState accepts STATE_DISABLED until a non-empty description moves
     * the item into another state.
     */
    private var expandState: ExpandState = ExpandState.UN_ADDED
    /**
     * Subtracted from layoutWidth to get the width a single description line may use.
     */
    private val edgePadding: Int = DensityHelper.dpToPx(32f)
    /**
     * Mirrors tvExpandDesc.maxLines so the click handlers can add 3 to the current limit.
     */
    private var maxLines: Int = 1
    private var layoutWidth: Int = 0
    /**
     * Also reads binding during construction, with the same precondition as the delegates above.
     */
    internal var expandDesc: TextView = binding.tvExpandDesc

    init {
        // Attributes are read before applyTheme and before the listeners are set.
        initAttributes(context, attrs)
        applyTheme()

        binding.expandLayout.setOnClickListener { onExpandClick(it) }
        binding.tvExpand.setOnClickListener { onExpandMoreClick(it) }
        binding.tvExpandMore.setOnClickListener { onExpandMoreClickPosted(it) }
        binding.tvCollapse.setOnClickListener { onCollapseClick(it) }
    }

    private fun onExpandClick(v: View) {
        // Clicks on a disabled item are dropped before the external listener is called.
        if (!isEnabled) return
        expandTableItemClickListener?.onClick(v)
    }

    private fun onExpandMoreClick(v: View) {
        // From one line this makes four lines. Hiding the expand link leaves the multi-line state
        // to decide which links to show.
        setMaxLine(maxLines + 3)
        expandTextVisible = false
        // Posted so the ellipsis check runs after this handler returns, giving the text view a
        // chance to lay out with the new line limit.
        post { postExpandStateUpdate() }
    }

    private fun postExpandStateUpdate() {
        updateStateFromView()
    }

    private fun onExpandMoreClickPosted(v: View) {
        // Each expand-more click adds three more lines (4, then 7, then 10). The posted check then
        // shows expand-more again only if the last visible line is still ellipsized.
        setMaxLine(maxLines + 3)
        post { postLayoutStateUpdate() }
    }

    private fun postLayoutStateUpdate() {
        updateStateFromView()
    }

    private fun onCollapseClick(v: View) {
        // The SINGLE_LINE_STATE branch of applyExpandState puts maxLines back to 1 and shows the
        // expand link again.
        setExpandState(ExpandState.SINGLE_LINE_STATE)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TMSDKWMExpandTableItem)

        tableTitleText = typedArray.getString(R.styleable.TMSDKWMExpandTableItem_expand_table_title_text) ?: ""
        leftIconRes = typedArray.getString(R.styleable.TMSDKWMExpandTableItem_expand_table_left_icon_res_id) ?: ""
        // leftIconRes is read first, because the left icon is shown by default only when an icon
        // name was given.
        showLeftIcon = typedArray.getBoolean(R.styleable.TMSDKWMExpandTableItem_expand_table_show_left_icon, !TextUtils.isEmpty(leftIconRes))
        showInfoButton = typedArray.getBoolean(R.styleable.TMSDKWMExpandTableItem_expand_table_show_info_button, false)
        expandText = typedArray.getString(R.styleable.TMSDKWMExpandTableItem_expand_table_expand_text) ?: ""
        expandMoreText = typedArray.getString(R.styleable.TMSDKWMExpandTableItem_expand_table_expand_more_text) ?: ""
        collapseText = typedArray.getString(R.styleable.TMSDKWMExpandTableItem_expand_table_collapse_text) ?: ""
        viewState = WMViewState.fromOrdinal(
            typedArray.getInt(
                R.styleable.TMSDKWMExpandTableItem_expand_table_state,
                WMViewState.STATE_NORMAL.ordinal
            )
        )


        // A TypedArray must be recycled after reading and must not be used afterwards.
        typedArray.recycle()
    }

    private fun onGlobalLayout() {
        val width = binding.expandLayout.width
        // Reacts only to a real, positive width change, so repeated layout passes at the same
        // width do not rerun the state logic. A width of 0 before measurement is ignored.
        if (layoutWidth != width && width > 0) {
            layoutWidth = width
            // 布局宽度发生变化
            updateExpandState()
        }
    }

    /**
     * One stored instance, so the same listener object that onAttach registers can be removed in
     * onDetach.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { onGlobalLayout() }

    override fun onAttach() {
        super.onAttach()
        binding.expandLayout.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onDetach() {
        // Removed on detach so no layout callbacks reach the item while it is off screen.
        binding.expandLayout.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDetach()
    }


    override fun inflateBinding() {
        binding = WMExpandTableItemBinding.inflate(LayoutInflater.from(context), this)
    }

    override fun getTopTitleView(): TextView {
        return binding.tvTitle
    }

    override fun getBottomTitleView(): TextView {
        return binding.tvHintText
    }

    override fun applyTextStyles() {
        val config = TableUiConfig.data
        TextStyler.applyStyle(binding.tvTitle, config.titleTextSize, config.textColorNormal, null, config.titleTextStyle)
        TextStyler.applyStyle(binding.tvHintText, config.messageTextSize, config.messageTextColor)
    }

    override fun applyTheme() {
        super.applyTheme()
        val config = TableUiConfig.data

        binding.itemLayout.setBackgroundColor(config.bgColorNormal)
        TextStyler.applyStyle(binding.tvContentTitle, config.textSize, config.textColorNormal, null, config.textStyle, config.textLineSpacingMulti)
        TextStyler.applyStyle(binding.tvExpandDesc, config.textSize, config.messageTextColor, null, config.textStyle, config.textLineSpacingMulti)
        TextStyler.applyStyle(binding.tvExpand, config.textSize, config.linkTextColor, null, config.textStyle, config.textLineSpacingMulti)
        TextStyler.applyStyle(binding.tvExpandMore, config.textSize, config.linkTextColor, null, config.textStyle, config.textLineSpacingMulti)
        TextStyler.applyStyle(binding.tvCollapse, config.textSize, config.linkTextColor, null, config.textStyle, config.textLineSpacingMulti)
        TextStyler.applyStyle(binding.verticalDivider, config.textSize, config.bgColorPress, null, config.textStyle, config.textLineSpacingMulti)
    }

    override fun applyState(state: WMViewState) {
        // The StatefulView handling runs first, then the enabled flag is set to match the state.
        super<StatefulView>.applyState(state)
        when (state) {
            WMViewState.STATE_NORMAL -> {
                isEnabled = true
            }
            WMViewState.STATE_LOADING -> {
                throw IllegalArgumentException("SettingItem does not support loading state")
            }
            WMViewState.STATE_DISABLED -> {
                // Disabling is allowed only while no description state is active. In any other
                // expand state it throws.
                if (expandState == ExpandState.UN_ADDED) {
                    isEnabled = false
                } else {
                    throw IllegalStateException("could not change to $state when desc text:$descText is not empty")
                }
            }
        }
    }

    private fun setExpandState(newExpandState: ExpandState) {
        // Setting the same state again does nothing, so applyExpandState is not rerun and the
        // current maxLines stays.
        if (expandState != newExpandState) {
            expandState = newExpandState
            applyExpandState()
        }
    }

    /**
     * 当状态为SINGLE_LINE_EXPANDED_STATE, SINGLE_LINE_STATE时, 直接更新状态
     * 为MULTI_LINE_EXPANDED_STATE, MULTI_LINE_STATE需要根据View获取状态
     */
    fun updateExpandState() {
        // Empty text always hides the description area, even when the item is disabled.
        if (TextUtils.isEmpty(descText)) {
            setExpandState(ExpandState.UN_ADDED)
            return
        }
        // A disabled item keeps its current expand state.
        if (!isEnabled) {
            return
        }
        // Worked case: with layoutWidth 1000px and 32dp converting to 96px, the bound is 904. Text
        // 900px wide fits on one line without an expand link. While layoutWidth is still 0, the
        // bound is negative.
        if (TextStyler.measureTextWidth(binding.tvExpandDesc, descText) <= layoutWidth - edgePadding) {
            setExpandState(ExpandState.SINGLE_LINE_EXPANDED_STATE)
        } else {
            // Text too wide for one line. A new or previously fitting description collapses to one
            // line with an expand link. An already unfolded description is re-checked against its
            // current layout, and SINGLE_LINE_STATE is left as it is.
            when (expandState) {
                ExpandState.UN_ADDED, ExpandState.SINGLE_LINE_EXPANDED_STATE -> {
                    setExpandState(ExpandState.SINGLE_LINE_STATE)
                }
                ExpandState.MULTI_LINE_STATE, ExpandState.MULTI_LINE_EXPANDED_STATE -> {
                    updateStateFromView()
                }
                else -> {}
            }
        }
    }

    private fun updateStateFromView() {
        val layout = binding.tvExpandDesc.layout
        // The layout is null until the text view has been laid out, so the check is retried once
        // on the text view's queue.
        if (layout == null) {
            binding.tvExpandDesc.post {
                updateStateOnLayoutPost()
            }
        } else {
            updateStateByLayout(layout)
        }
    }

    private fun updateStateOnLayoutPost() {
        val layout = binding.tvExpandDesc.layout
        // If the layout is still null here, updateStateByLayout returns and the state stays
        // unchanged.
        updateStateByLayout(layout)
    }

    private fun updateStateByLayout(layout: Layout?) {
        if (layout == null) {
            return
        }
        val lineCount = layout.lineCount
        // An ellipsis on the last shown line means the text did not fit in maxLines, so
        // expand-more is offered. Otherwise all text is visible and only collapse remains.
        if (lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0) {
            // 存在文本被截断
            setExpandState(ExpandState.MULTI_LINE_STATE)
        } else {
            setExpandState(ExpandState.MULTI_LINE_EXPANDED_STATE)
        }
    }

    private fun setMaxLine(maxLine: Int) {
        // Zero or negative limits are rejected before the text view is touched.
        if (maxLine <= 0) {
            throw IllegalArgumentException("un support maxLine:$maxLine")
        }
        // Single-line mode is turned on only for a limit of 1, so larger limits can wrap.
        binding.tvExpandDesc.isSingleLine = maxLine == 1
        binding.tvExpandDesc.maxLines = maxLine
        maxLines = maxLine
    }

    private fun applyExpandState() {
        when (expandState) {
            ExpandState.UN_ADDED -> {
                descLayoutVisible = false
                bottomLayoutVisible = false
                setMaxLine(1)
            }
            ExpandState.SINGLE_LINE_EXPANDED_STATE -> {
                descLayoutVisible = true
                bottomLayoutVisible = false
                expandTextVisible = false
                setMaxLine(1)
            }
            ExpandState.SINGLE_LINE_STATE -> {
                descLayoutVisible = true
                bottomLayoutVisible = false
                expandTextVisible = true
                setMaxLine(1)
            }
            // The multi-line states keep the maxLines set by the click handlers. Expand-more and
            // the divider show only while text is still cut off.
            ExpandState.MULTI_LINE_STATE -> {
                descLayoutVisible = true
                bottomLayoutVisible = true
                verticalDividerVisible = true
                expandTextVisible = false
                expandMoreVisible = true
            }
            ExpandState.MULTI_LINE_EXPANDED_STATE -> {
                descLayoutVisible = true
                bottomLayoutVisible = true
                verticalDividerVisible = false
                expandTextVisible = false
                expandMoreVisible = false
            }
            else -> {}
        }
    }

    private companion object
}
