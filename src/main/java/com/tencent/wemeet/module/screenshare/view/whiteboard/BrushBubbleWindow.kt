/*
 * Shows a brush settings bubble with a thickness grid, a color grid and an optional grid of brush
 * types. Each grid is backed by a list of beans whose chosen flag marks the single selected item.
 * Callers assign the color and thickness lists, fill the type list, then call refreshAll to redraw
 * all three grids and show or hide the type section. A tap in any grid first moves the chosen flag
 * to the tapped entry and redraws that grid, then reports the picked value through
 * onItemClickCallback. alignToAnchor shifts the bubble under an anchor view while it is visible.
 */
package com.tencent.wemeet.module.screenshare.view.whiteboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.ktextensions.setTopCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.screenshare.databinding.BrushBubbleBinding
import com.tencent.wemeet.module.screenshare.databinding.BrushTypeItemBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.ThicknessChooseView

@WemeetModule(name = "screen_share")
open class BrushBubbleWindow(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Receives thickness, color and brush type picks; when it is null, taps still update the
     * selection but report nothing.
     */
    var onItemClickCallback: InMeetingWhiteBoardToolbar.BrushCallback? =
        null

    lateinit var brushColorDataList: List<BrushColorBean>
    lateinit var brushThicknessDataList: List<BrushThicknessBean>

    // 笔工具不一直具有，因而 list 设定可变性
    var brushTypeDataList: ArrayList<BrushTypeBean> = arrayListOf()
    /**
     * True only once both the color and thickness lists have been assigned; the type list starts
     * out initialized as an empty list.
     */
    val hasInit: Boolean
        get() {
            return ::brushColorDataList.isInitialized && ::brushThicknessDataList.isInitialized
        }

    private val thicknessAdapter = ThicknessAdapter()
    private val colorAdapter = ColorAdapter()
    /**
     * The type adapter keeps the list object held here at construction, so brush types must be
     * added to or removed from this list in place for the grid to show them.
     */
    private val typeAdapter = TypeAdapter(brushTypeDataList)

    val binding = BrushBubbleBinding.inflate(LayoutInflater.from(context), this, true)
    fun alignToAnchor(anchorView: View) {
        if (visibility == VISIBLE) {
            (binding.bubbleContainer.layoutParams as LinearLayout.LayoutParams).run {
                // Centers the bubble container on the anchor horizontally, then pulls it left by
                // the margin dimension; anchor x 200, anchor width 40, container width 100 and a
                // 16 px dimension give 200 + (40 - 100) / 2 - 16 = 154.
                marginStart = anchorView.x.toInt() + (anchorView.width - binding.bubbleContainer.width) / 2 -
                        resources.getDimension(R.dimen.tmsdk_white_board_attribute_margin_start).toInt()
                binding.bubbleContainer.layoutParams = this
            }
        }
    }

    /**
     * Clearing every flag before setting one leaves exactly one color chosen; a position outside
     * the list throws IndexOutOfBoundsException.
     */
    private fun selectColor(position: Int) {
        brushColorDataList.forEach { it.chosen = false }
        brushColorDataList[position].chosen = true
        colorAdapter.notifyDataSetChanged()
    }

    private fun selectThickness(position: Int) {
        brushThicknessDataList.forEach { it.chosen = false }
        brushThicknessDataList[position].chosen = true
        thicknessAdapter.notifyDataSetChanged()
    }

    /**
     * Same single-choice rule as the color and thickness grids, applied to the brush type list and
     * its RecyclerView adapter.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateBrushType(position: Int) {
        brushTypeDataList.forEach { it.chosen = false }
        brushTypeDataList[position].chosen = true
        typeAdapter.notifyDataSetChanged()
    }

    /**
     * Shared by both grid adapters; the thickness adapter fills only thicknessView, and the color
     * adapter fills only colorView and colorDrawable.
     */
    private class ViewHolder {
        var thicknessView: ThicknessChooseView? = null
        var colorView: ImageView? = null
        var colorDrawable: Drawable? = null
    }

    init {
        binding.thicknessGrid.adapter = thicknessAdapter
        // The selection is updated and redrawn before the callback runs, and the reported value is
        // read from the bean at the tapped position.
        binding.thicknessGrid.setOnItemClickListener { _, _, position, _ ->
            selectThickness(position)
            onItemClickCallback?.onThicknessSelected(brushThicknessDataList[position].thickness)
        }
        binding.colorGrid.adapter = colorAdapter
        binding.colorGrid.setOnItemClickListener { _, _, position, _ ->
            selectColor(position)
            onItemClickCallback?.onColorSelected(brushColorDataList[position].color)
        }
        // Brush types are laid out five per row.
        binding.typeList.layoutManager = GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false)
        binding.typeList.adapter = typeAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshAll() {
        thicknessAdapter.notifyDataSetChanged()
        colorAdapter.notifyDataSetChanged()
        typeAdapter.notifyDataSetChanged()
        // With no brush types, the header and the grid are removed from layout, so the bubble
        // shows only the thickness and color grids.
        if (brushTypeDataList.isEmpty()) {
            binding.typeList.visibility = GONE
            binding.typeHeader.visibility = GONE
        } else {
            binding.typeList.visibility = VISIBLE
            binding.typeHeader.visibility = VISIBLE
        }
    }

    inner class ThicknessAdapter : BaseAdapter() {
        override fun getCount(): Int {
            // Reports zero items until the list is assigned, so the grid can be attached in init
            // before any data exists; the color adapter does the same.
            return if (!::brushThicknessDataList.isInitialized) 0 else brushThicknessDataList.size
        }

        override fun getItem(position: Int): Any {
            return brushThicknessDataList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Inflates a row once and caches its ThicknessChooseView in the tag, so recycled rows skip
         * both findViewById and the color setup.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val thicknessBean = getItem(position) as BrushThicknessBean
            var cView: View
            val holder: ViewHolder
            val thickness: Int
            if (convertView == null) {
                cView =
                    LayoutInflater.from(context).inflate(R.layout.tmsdk_item_white_board_thickness, parent, false)
                holder = ViewHolder()
                holder.thicknessView =
                    cView.findViewById<View>(R.id.ivWhiteBoardThicknessChose) as ThicknessChooseView
                holder.thicknessView?.setColors(
                    Color.BLACK,
                    ContextCompat.getColor(context, R.color.tmsdk_white_board_brush_thickness_chose_color)
                )
                cView.tag = holder
            } else {
                cView = convertView
                holder = cView.tag as ViewHolder
            }
            // The drawn stroke width comes from the companion table by position, not from the
            // bean; position 2 draws thickness 9.
            thickness = thicknessValues[position]
            holder.thicknessView?.setThickness(thickness)

            holder.thicknessView?.setChoseState(thicknessBean.chosen)
            return cView
        }
    }

    inner class ColorAdapter : BaseAdapter() {
        override fun getCount(): Int {
            return if (!::brushColorDataList.isInitialized) 0 else brushColorDataList.size
        }

        override fun getItem(position: Int): Any {
            return brushColorDataList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var cView: View
            val holder: ViewHolder
            if (convertView == null) {
                cView = LayoutInflater.from(context).inflate(R.layout.tmsdk_item_white_board_color, parent, false)
                holder = ViewHolder()
                holder.colorView = cView.findViewById(R.id.ivWhiteBoardColorChose)
                // mutate gives each cell its own drawable state, so recoloring one cell's shape
                // does not recolor the other cells inflated from the same layout.
                holder.colorDrawable = holder.colorView?.drawable?.mutate()
                cView.tag = holder
            } else {
                cView = convertView
                holder = cView.tag as ViewHolder
            }

            val colorBean = getItem(position) as BrushColorBean
            // Colors are plain RGB values; white uses its own drawable
            if (colorBean.color == 0xFFFFFF) {
                holder.colorView?.setImageResource(
                    R.drawable.tmsdk_shape_white_board_color_bg_white
                )
            } else {
                // Non-white cells restore the cached shape, because a recycled cell may still show
                // the white drawable, and then tint it; for 0x3366CC the tint is opaque red 51,
                // green 102, blue 204.
                holder.colorView?.setImageDrawable(holder.colorDrawable)
                (holder.colorDrawable as? GradientDrawable)?.setColor(toArgb(colorBean.color))
            }
            // The background is cleared for cells that are not chosen, so a recycled cell does not
            // keep an earlier selection ring.
            if (colorBean.chosen) {
                holder.colorView?.setBackgroundResource(R.drawable.tmsdk_shape_white_board_color_selected)
            } else {
                holder.colorView?.background = null
            }
            return cView
        }
    }

    companion object {
        // Thickness of each item in the thickness grid, by position
        private val thicknessValues = intArrayOf(3, 6, 9, 12, 15)
    }

    // Turns an RGB value into a fully opaque color
    private fun toArgb(color: Int) =
        Color.argb(255, color shr 16 and 0xff, color shr 8 and 0xff, color and 0xff)

    class TypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class TypeAdapter(private val brushTypeDataList: List<BrushTypeBean>) :
        RecyclerView.Adapter<TypeViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.tmsdk_item_white_board_brush_type, parent, false)
            return TypeViewHolder(view)
        }

        override fun onBindViewHolder(holder: TypeViewHolder, position: Int) {
            val typeBean = brushTypeDataList[position]
            // The item binding is re-created from the view on every bind, since TypeViewHolder
            // stores no view references.
            val binding = BrushTypeItemBinding.bind(holder.itemView)
            val typeButton = binding.btnWhiteBoardBrushType
            // Types 1, 2 and 9 get the mark, highlight and vanish icons; any other type leaves the
            // button's current top drawable in place.
            when (typeBean.type) {
                1 -> typeButton.setTopCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.tmsdk_btn_selector_white_board_type_mark
                )

                2 -> typeButton.setTopCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.tmsdk_btn_selector_white_board_type_highlight
                )

                9 -> typeButton.setTopCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.tmsdk_btn_selector_white_board_type_vanish
                )
            }
            // The position is captured at bind time, so the click handler selects and reports the
            // entry that held that index when the item was bound.
            typeButton.setOnClickListener {
                updateBrushType(position)
                onItemClickCallback?.onBrushTypeSelected(brushTypeDataList[position].type)
            }
            typeButton.isSelected = typeBean.chosen
            typeButton.text = typeBean.label
            // Each type item carries its own red dot path, set the same way the toolbar binder
            // sets the dot on the share icon.
            binding.redDot.setRedDotPath(typeBean.redDotPath)
        }

        override fun getItemCount(): Int {
            return brushTypeDataList.size
        }
    }
}
