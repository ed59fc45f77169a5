/*
 * A horizontal LinearLayout that builds a row of segmented text tabs from a Variant.List of maps,
 * each holding an integer id and a title. setTabItems parses the list into PerspectiveSwitchItem
 * records, and addTabViews then inflates one TextView per record, stores the id in its tag and
 * attaches a throttled click that reports the id. updateSelectedTab later matches tags against a
 * given id to bold the chosen tab and give it its position-based background. items and tabViews
 * are parallel lists, and both are rebuilt together on every setTabItems call.
 */
package com.tencent.wemeet.module.mediaprocess.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.mediaprocess.R
import com.tencent.wemeet.module.mediaprocess.databinding.PerspectiveTabBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "media_process")
class MultiPerspectiveMirrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Parsed tab records; index i matches tabViews[i].
     */
    private val items = ArrayList<PerspectiveSwitchItem>()
    private val tabViews = ArrayList<TextView>()

    /**
     * The listener is read at click time, so replacing it or setting it to null affects tabs that
     * already exist.
     */
    private var tabClickListener: OnTabClickListener? = null

    init {
        orientation = HORIZONTAL
    }

    fun setOnTabClickListener(listener: OnTabClickListener?) {
        tabClickListener = listener
    }

    /**
     * Each call replaces the whole row, and an empty list leaves no tabs at all.
     */
    fun setTabItems(list: Variant.List) {
        items.clear()
        val N = list.size
        for (i in 0 until N) {
            val map = list.get(i).asMap()
            items.add(
                PerspectiveSwitchItem(
                    itemId = map.get("MediaPerspectiveSwitchTabViewModelUiDataFields_kIntegerTabItemsId").asInt(),
                    title = map.get("MediaPerspectiveSwitchTabViewModelUiDataFields_kStringTabItemsTitle").asString(),
                    selectedBackgroundResId = if (i == 0) {
                        // With three entries, index 0 gets the left background, index 2 the right
                        // one and index 1 gets 0. With a single entry the i == 0 branch wins, so
                        // it gets the left background.
                        R.drawable.tmsdk_wm_media_process_mirror_left_btn_bg
                    } else if (i == (list.size - 1)) {
                        R.drawable.tmsdk_wm_media_process_mirror_right_btn_bg
                    } else {
                        // only the outer tabs have a dedicated selected background; 0 leaves a
                        // selected middle tab with none
                        0
                    }
                )
            )
        }
        addTabViews()
    }

    private fun addTabViews() {
        // tabViews is rebuilt alongside items so that index i names the same tab in both lists,
        // which updateSelectedTab depends on. The earlier tabs leave the row first.
        removeAllViews()
        tabViews.clear()
        val N = items.size
        for (i in 0 until N) {
            val binder = PerspectiveTabBinding.inflate(LayoutInflater.from(context))
            val itemView = binder.root
            // Each tab has a fixed width from a dimension resource and fills the row's height.
            val layoutParams = LinearLayout.LayoutParams(
                resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_mirror_btn_width),
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                bottomMargin =
                    resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_perspective_item_padding_vertical)
                topMargin =
                    resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_perspective_item_padding_vertical)
                // Outer margins are applied only at the two ends of the row, using the vertical
                // padding dimension. Because this is an else-if, a single tab gets only the left
                // margin.
                if (i == 0) {
                    leftMargin =
                        resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_perspective_item_padding_vertical)
                } else if (i == (items.size - 1)) {
                    rightMargin =
                        resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_perspective_item_padding_vertical)
                }
            }
            val item = items[i]
            itemView.text = item.title
            // updateSelectedTab finds a tab by comparing this tag with the requested id.
            itemView.tag = item.itemId
            val vertical_padding =
                resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_perspective_item_padding_vertical)
            val horizontal_padding =
                resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_perspective_item_padding_horizontal)
            itemView.setPadding(
                horizontal_padding,
                vertical_padding,
                horizontal_padding,
                vertical_padding
            )
            // Every new tab starts in the unselected style; only updateSelectedTab makes a tab
            // bold.
            itemView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            itemView.gravity = Gravity.CENTER
            itemView.setOnThrottleClickListener {
                // Reports the id captured for this tab when it was built, not the view's tag.
                tabClickListener?.onTabClick(item.itemId)
            }
            // Inserting at index i keeps the row order the same as the list order.
            addView(itemView, i, layoutParams)
            tabViews.add(itemView)
        }
    }

    /**
     * Every tab whose tag equals tabId gets bold text and its stored background, and every other
     * tab is cleared. If no tag matches, all tabs end up unselected, and a selected middle tab
     * also has no background because its stored resource is 0.
     */
    fun updateSelectedTab(tabId: Int) {
        val N = tabViews.size
        for (i in 0 until N) {
            val tabView = tabViews[i]
            val item = items[i]
            val selectedBackgroundResId = item.selectedBackgroundResId
            if (tabView.tag == tabId) {
                // A resource id of 0 clears the background, so this is how a selected middle tab
                // ends up with none.
                tabView.setBackgroundResource(selectedBackgroundResId)
                tabView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                tabView.setBackgroundResource(0)
                tabView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
    }

    fun setTabVisible(visible: Boolean) {
        // GONE also removes the row from layout rather than just hiding it.
        visibility = if (visible) {
            VISIBLE
        } else {
            GONE
        }
    }

    interface OnTabClickListener {
        fun onTabClick(itemId: Int)
    }

    /**
     * Holds one tab's id, title and selected background; setTabItems always supplies all three
     * values.
     */
    private data class PerspectiveSwitchItem(
        val itemId :Int = -1,
        val title :String? = null,
        val selectedBackgroundResId:Int = Int.MIN_VALUE
    )
}
