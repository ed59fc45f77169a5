package com.tencent.wemeet.module.screenshare.view.whiteboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.doOnLayout
import com.tencent.wemeet.ktextensions.setTopCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.screenshare.databinding.BrushTypeItemBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

/**
 * The whiteboard's tool row: one titled icon button per item the view model binds (by item id),
 * each with its red dot, and above it the brush bubble (type, width, colour) while the view model
 * shows the brush attributes. Clicks go to the callback by item id.
 */
@WemeetModule(name = "screen_share")
class InMeetingWhiteBoardToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** The action an item sends and its icon. */
    class ButtonConfig(val actionId: Int, @DrawableRes val iconRes: Int)

    interface BrushCallback {
        fun onToolbarItemClick(itemId: Int)

        fun onThicknessSelected(thickness: Int)

        fun onColorSelected(color: Int)

        fun onBrushTypeSelected(brushType: Int)
    }

    private var callback: BrushCallback? = null
    private val bubble = BrushBubbleWindow(context, null)
    private val itemRow = LinearLayout(context)
    private val items = LinkedHashMap<Int, BrushTypeItemBinding>()

    /** The bubble opens over the item last clicked. */
    private var lastClickedItemId = -1

    init {
        orientation = VERTICAL
        bubble.visibility = GONE
        addView(bubble, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(itemRow, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnItemClickCallback(callback: BrushCallback) {
        this.callback = callback
        bubble.onItemClickCallback = callback
    }

    /** Adds the item the first time its id comes, then updates its title, icon and red dot. */
    fun setToolbarItem(itemId: Int, title: String, config: ButtonConfig, redDotPath: String) {
        val item = items.getOrPut(itemId) {
            val view = LayoutInflater.from(context).inflate(R.layout.tmsdk_item_white_board_brush_type, itemRow, false)
            itemRow.addView(
                view,
                if (itemRow.orientation == VERTICAL) LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f)
                else LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            )
            BrushTypeItemBinding.bind(view).also {
                it.btnWhiteBoardBrushType.setOnClickListener {
                    lastClickedItemId = itemId
                    callback?.onToolbarItemClick(itemId)
                }
            }
        }
        item.btnWhiteBoardBrushType.text = title
        item.btnWhiteBoardBrushType.setTopCompoundDrawablesWithIntrinsicBounds(config.iconRes)
        item.redDot.setRedDotPath(redDotPath)
    }

    fun findLayout(itemId: Int): View? = items[itemId]?.root

    fun findButton(itemId: Int): TextView? = items[itemId]?.btnWhiteBoardBrushType

    /** Landscape puts the toolbar at the side, its items in a column. */
    fun showLandscapeItems() {
        itemRow.orientation = VERTICAL
        items.values.forEach { it.root.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f) }
    }

    fun showPortraitItems() {
        itemRow.orientation = HORIZONTAL
        items.values.forEach { it.root.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f) }
    }

    /**
     * Fills the bubble from the view model's lists, each entry named by the key its choice is sent
     * back under ("color_int", "thickness", "brush_type"), and shows it; show false hides it.
     */
    fun setBrushAttributes(show: Boolean, colorList: Variant.List, thicknessList: Variant.List, brushTypeList: Variant.List) {
        if (!show) {
            bubble.visibility = GONE
            return
        }
        val colors = ArrayList<BrushColorBean>()
        colorList.forEach { colors.add(BrushColorBean(it.asMap().getInt("color_int"))) }
        val thicknesses = ArrayList<BrushThicknessBean>()
        thicknessList.forEach { thicknesses.add(BrushThicknessBean(it.asMap().getInt("thickness"))) }
        bubble.brushColorDataList = colors
        bubble.brushThicknessDataList = thicknesses
        // The bubble's type adapter holds this very list, so it is refilled in place.
        bubble.brushTypeDataList.clear()
        brushTypeList.forEach {
            val type = it.asMap()
            bubble.brushTypeDataList.add(BrushTypeBean(type.getInt("brush_type"), type.getString("title"), type.getString("red_dot_path")))
        }
        bubble.visibility = VISIBLE
        bubble.refreshAll()
        // The bubble aligns by its container's width, so once laid out at its size; it stays inside
        // the toolbar's width, or at its start in a window narrower than the container.
        bubble.doOnLayout {
            findLayout(lastClickedItemId)?.let { bubble.alignToAnchor(it) }
            (bubble.binding.bubbleContainer.layoutParams as MarginLayoutParams).run {
                marginStart = marginStart.coerceAtMost(bubble.width - bubble.binding.bubbleContainer.width).coerceAtLeast(0)
                bubble.binding.bubbleContainer.layoutParams = this
            }
        }
    }

    /** Moves the selected state from one item to the other. */
    fun selectBrush(selectedItemId: Int, unselectedItemId: Int) {
        findButton(unselectedItemId)?.isSelected = false
        findButton(selectedItemId)?.isSelected = true
    }
}
