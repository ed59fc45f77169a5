/*
 * Builds a single-choice list inside a WMTitleLayout, with one inflated row per option and, when
 * enabled, a thin divider between neighbouring rows. Construction reads the option count, the
 * starting index, the divider flag and the title and subtitle string arrays from XML attributes,
 * builds the rows, then applies RadioButtonUiManager theme data. That theme step also wires each
 * row's click handler and writes the row texts. The current choice lives in selectedIndex, and
 * changes made through selectionIndex refresh the check icons and notify the checked listener.
 * setRadioItemList either refills the existing rows or rebuilds them when the option count
 * changes.
 */
package com.tencent.wemeet.uikit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.binding.RadioButtonBinding
import com.tencent.wemeet.uikit.loader.DensityHelper
import com.tencent.wemeet.uikit.loader.radiobutton.RadioButtonUiData
import com.tencent.wemeet.uikit.loader.radiobutton.RadioButtonUiManager
import com.tencent.wemeet.uikit.uiutil.TextStyler

/**
 * 单选框组件
 */
class WMRadioButton : WMTitleLayout {

    /**
     * Holds only the option rows, never the dividers, so position i here is always option i even
     * when dividers sit between rows in the layout.
     */
    private var radioItemViewList: MutableList<View>? = null
    private var radioItemTitles: MutableList<String>? = null
    private var radioItemSubtitles: MutableList<String>? = null
    private var enableDivider = false
    var radioItemCheckedChangedListener: OnRadioItemCheckedChangedListener? = null
    var radioItemClickListener: OnRadioItemClickListener? = null

    private lateinit var binding: RadioButtonBinding

    // 选项的个数
    private var selectionCount = 2
    /**
     * -1 means no option is checked; any other value is a row position.
     */
    private var selectedIndex = -1

    override fun inflateBinding() {
        binding = RadioButtonBinding.inflate(LayoutInflater.from(context), this)
    }

    override fun getTopTitleView(): TextView =
        binding.tvRadioButtonTitle

    override fun getBottomTitleView(): TextView =
        binding.tvRadioButtonBottomTitle

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs = attrs, defStyleAttr = 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : this(context, attrs = attrs, defStyleAttr = defStyleAttr, defStyleRes = 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // Attributes must be read and rows built before applyTheme, because applyTheme styles,
        // wires and fills only the rows already in radioItemViewList.
        readAttributes(context, attrs)
        applyTheme()
    }

    private fun readAttributes(context: Context, set: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(set, R.styleable.TMSDKWMRadioButton)
        // The row count comes from this attribute, not from the title array's length, with a
        // default of 2; a value of 0 or below is rejected below.
        selectionCount = typedArray.getInt(R.styleable.TMSDKWMRadioButton_radio_button_selection_count, 2)
        selectedIndex = typedArray.getInt(R.styleable.TMSDKWMRadioButton_radio_button_selection_index, -1)
        enableDivider = typedArray.getBoolean(R.styleable.TMSDKWMRadioButton_radio_button_enable_divider, false)

        val titleListResId = typedArray.getResourceId(R.styleable.TMSDKWMRadioButton_radio_button_title_list, 0)
        val subTitleListResId = typedArray.getResourceId(R.styleable.TMSDKWMRadioButton_radio_button_subtitle_list, 0)
        radioItemTitles = loadStringArray(titleListResId)
        radioItemSubtitles = loadStringArray(subTitleListResId)

        typedArray.recycle()

        if (selectionCount <= 0) {
            throw IllegalArgumentException("un support count:$selectionCount")
        }
        // Rows are built with subtitles hidden and no text yet; texts are written later by
        // applyUiData through applyItemTexts.
        buildRadioItems(false)
    }

    private fun loadStringArray(resId: Int): MutableList<String> {
        val result = mutableListOf<String>()
        // A resource id of 0 means the attribute was absent, which yields an empty list rather
        // than null.
        if (resId != 0) {
            val array = resources.getStringArray(resId)
            if (array.isNotEmpty()) {
                array.forEach { result.add(it) }
            }
        }
        return result
    }

    private fun buildRadioItems(showSubTitle: Boolean) {
        if (radioItemViewList == null) {
            radioItemViewList = mutableListOf()
        }
        // Each row is 48dp high and each divider is 0.5dp high with a 16dp left inset.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityHelper.dpToPx(48f))
        val dividerParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityHelper.dpToPx(0.5f))
        dividerParams.leftMargin = DensityHelper.dpToPx(16f)

        // add items
        for (i in 0 until selectionCount) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.tmsdk_wm_uikit_radio_item, null)
            // Inserting at childCount - 1 places each new view just before the current last child,
            // so rows and dividers stack in order while that last child stays at the end.
            addView(view, childCount - 1, params)
            radioItemViewList?.add(view)
            // Dividers go only between rows: for 3 options, rows 0, 1 and 2 get dividers after 0
            // and 1, none after 2.
            if (i < selectionCount - 1) {
                if (enableDivider) {
                    val divider = WMDivider(context)
                    addView(divider, childCount - 1, dividerParams)
                }
            }
        }
        setSubTitleVisible(showSubTitle)
    }

    fun setSubTitleVisible(visible: Boolean) {
        radioItemViewList?.forEach {
            it.findViewById<TextView>(R.id.tvItemSubText).visibility = if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Assigning the same index is a no-op with no callback; an index outside 0 until the title
     * count throws IllegalArgumentException before any state changes.
     */
    var selectionIndex: Int
        get() = selectedIndex
        set(value) {
            validateIndex(value)
            if (selectedIndex != value) {
                selectedIndex = value
                updateSelectionIcons()
                radioItemCheckedChangedListener?.onRadioItemChecked(value, radioItemTitles!![value])
            }
        }

    /**
     * 根据传入的list设置条目个数和内容，并默认不选中任一选项
     *
     * @param titles    新的条目内容
     */
    fun setRadioItemList(titles: List<String>, subtitles: List<String>) {
        setRadioItemList(titles, subtitles, -1)
    }

    /**
     * 根据传入的list设置条目个数和内容，并根据[selectionIndex]选中对应项
     *
     * @param titles        新的条目内容
     * @param selectionIndex    初始选中项的下标
     */
    fun setRadioItemList(titles: List<String>, subtitles: List<String>, selectionIndex: Int) {
        radioItemTitles = mutableListOf()
        radioItemSubtitles = mutableListOf()
        titles.forEach {
            radioItemTitles!!.add(
                it
            )
        }
        subtitles.forEach {
            radioItemSubtitles?.add(
                it
            )
        }
        // The index is checked against the new titles before any view is touched, so a bad index
        // leaves the rows unchanged.
        if (selectionIndex != -1) {
            validateIndex(selectionIndex)
        }
        if (selectionCount == titles.size) {
            // 同样的数量，仅填充items即可
            applyItemTexts()
            if (selectionIndex != -1) {
                // Going through the property refreshes the icons and fires the checked listener
                // only if the index actually changed.
                this.selectionIndex = selectionIndex
                setSubTitleVisible(subtitles.isNotEmpty())
            } else {
                // Clearing the choice writes the field directly, so no checked callback is sent.
                selectedIndex = -1
                updateSelectionIcons()
            }
        } else {
            // 个数不同（即高度不同），重新代码添加item
            selectionCount = titles.size
            // The field is set directly, so a rebuild never fires the checked listener; the icons
            // are refreshed by applyUiData below.
            this.selectedIndex = selectionIndex
            radioItemViewList?.clear()
            // Removes every child except the first and the last, i.e. all old rows and dividers.
            // For example, going from 2 to 3 titles drops the 2 old rows and their divider, then
            // builds 3 rows plus 2 dividers if dividers are enabled.
            removeViews(1, childCount - 2)
            buildRadioItems(subtitles.isNotEmpty())
            // 应用重新配置的样式
            applyUiData(RadioButtonUiManager.loadUiData())
        }
    }

    fun setRadioItemList(titles: List<String>, selectionIndex: Int) {
        setRadioItemList(titles, ArrayList(), selectionIndex)
    }

    /**
     * 设置某个item的内容
     *
     * @param index     indexLength from [0 to selectionCount]
     * @param title     item内容
     */
    @Suppress("unused")
    fun setRadioItemAt(index: Int, title: String, subtitle: String, selectionIndex: Int = this.selectedIndex) {
        validateIndex(index)
        radioItemTitles?.set(index, title)
        // The subtitle is stored only when the list already has that position, but the row's
        // subtitle view is written either way.
        radioItemSubtitles?.let { if (index < it.size) it[index] = subtitle }
        radioItemViewList?.let {
            val titleView = it[index].findViewById<TextView>(R.id.tvItemText)
            TextStyler.applyText(titleView, title)

            val subTitleView = it[index].findViewById<TextView>(R.id.tvItemSubText)
            TextStyler.applyText(subTitleView, subtitle)
            if (selectionIndex != -1) {
                this.selectionIndex = selectionIndex
            }
        }
    }

    fun setLeftImage(index: Int, imageId: Int) {
        radioItemViewList?.let {
            val leftImage = it[index].findViewById<ImageView>(R.id.ivLeftImage)
            leftImage.visibility = View.VISIBLE
            leftImage.setImageDrawable(ContextCompat.getDrawable(context, imageId))
            // Replaces the fixed 48dp row height so a row showing an image can grow to fit it.
            it[index].layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    private fun validateIndex(index: Int) {
        // The range check uses the title count, so titles are what define valid positions.
        if (radioItemTitles == null || radioItemSubtitles == null) {
            throw IllegalArgumentException("init radio items first")
        }
        if (index < 0 || index >= radioItemTitles!!.size) {
            throw IllegalArgumentException("init radio items ")
        }
    }

    private fun applyItemTexts() {
        radioItemTitles?.let {
            applyTextList(it, R.id.tvItemText)
        }

        radioItemSubtitles?.let {
            applyTextList(it, R.id.tvItemSubText)
        }
    }

    private fun applyTextList(list: MutableList<String>, id: Int) {
        (0 until list.size).forEach {
            radioItemViewList?.let { viewList ->
                val item = viewList[it]
                val tvText = item.findViewById<TextView>(id)
                TextStyler.applyText(tvText, list[it])
            }
        }
    }

    private fun updateSelectionIcons() {
        radioItemViewList?.let {
            for (i in it.indices) {
                val item = it[i]
                if (selectedIndex == i) {
                    item.findViewById<ImageView>(R.id.ivSelected).visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space in the row, so the row
                    // layout does not shift when the choice moves.
                    item.findViewById<ImageView>(R.id.ivSelected).visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun applyTheme() {
        super.applyTheme()
        applyUiData(RadioButtonUiManager.loadUiData())
    }

    override fun applyTextStyles() {
        val data = RadioButtonUiManager.loadUiData()
        TextStyler.applyTextStyle(
            binding.tvRadioButtonTitle,
            data.groupTitleSizeSp,
            data.groupTextColor,
            textStyle = data.groupTitleTextStyle
        )

        TextStyler.applyTextStyle(binding.tvRadioButtonBottomTitle, data.messageTextSizeSp, data.messageTextColor)
    }

    private fun applyUiData(data: RadioButtonUiData) {
        radioItemViewList?.let {
            for (i in it.indices) {
                val item = it[i]
                // Each row captures its own position i; calling this again replaces the previous
                // handler rather than adding one.
                item.setOnClickListener {
                    // Clicks are ignored while the widget is disabled.
                    if (!isEnabled) {
                        return@setOnClickListener
                    }
                    // The click listener is told about every enabled click, including one on the
                    // already checked row, and it runs before any checked-change callback.
                    radioItemClickListener?.onRadioItemClick(i, item)
                    if (selectedIndex != i) {
                        selectionIndex = i
                    }
                }

                // Row titles get their colour from the state list, with 0 passed as the plain
                // colour.
                TextStyler.applyTextStyle(
                    item.findViewById<TextView>(R.id.tvItemText),
                    data.normalTextSizeSp,
                    0,
                    data.normalTextColorStateList,
                    textStyle = data.normalTextStyle,
                    textLineSpacingMulti = data.normalTextLineSpacingMulti
                )
                TextStyler.applyTextStyle(
                    item.findViewById<TextView>(R.id.tvItemSubText),
                    data.messageTextSizeSp,
                    "#7B818F".toColorOrDefault(),
                    null,
                    textStyle = data.normalTextStyle,
                    textLineSpacingMulti = data.normalTextLineSpacingMulti
                )

                if (i == selectedIndex) {
                    item.findViewById<ImageView>(R.id.ivSelected).visibility = View.VISIBLE
                } else {
                    item.findViewById<ImageView>(R.id.ivSelected).visibility = View.INVISIBLE
                }
                item.background = RadioButtonUiManager.createItemBackground(data)

                RadioButtonUiManager.loadSelectedIcon(
                    context,
                    item.findViewById(R.id.ivSelected),
                    DensityHelper.dpToPx(24f),
                    DensityHelper.dpToPx(24f),
                    ItemViewImageCallback(item)
                )
            }
        }

        // Runs after the loop so that rebuilt rows receive their texts once they are styled.
        applyItemTexts()
    }

    interface OnRadioItemCheckedChangedListener {
        fun onRadioItemChecked(index: Int, text: String)
    }

    interface OnRadioItemClickListener {
        fun onRadioItemClick(index: Int, view: View)
    }

    companion object
}
