package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.tencent.wemeet.module.api.ActionEntryProvider

/**
 * The buttons in the meeting screen's corner: the main and float containers take their entries
 * from it by id and bind each to the module view behind it. An entry's id holds its categories as
 * bits above the low byte (514 = 512 + 2, 4614 = 4096 + 512 + 6); a button shows while its view is
 * bound and one of its categories is visible. Tapping it clicks a clickable view; any other view
 * gets the touches themselves (the like button reacts to down and up).
 */
class CornerButtonGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ActionEntryProvider.Host {

    private val entries = HashMap<Int, Entry>()
    private val visibleCategories = HashSet<Int>()

    override fun getActionEntry(id: Int): ActionEntryProvider.ActionEntry =
        entries.getOrPut(id) { Entry(id, ImageView(context).also { addView(it) }) }.apply { update() }

    override fun setCategoryVisible(category: Int, visible: Boolean) {
        if (visible) visibleCategories += category else visibleCategories -= category
        entries.values.forEach { it.update() }
    }

    private inner class Entry(private val id: Int, private val button: ImageView) : ActionEntryProvider.ActionEntry {
        private var boundView: View? = null
        private var shown = true

        init {
            button.setOnTouchListener { _, event -> boundView?.takeUnless { it.isClickable }?.onTouchEvent(event) ?: false }
            button.setOnClickListener { boundView?.performClick() }
        }

        fun update() {
            val categoryVisible = visibleCategories.any { id and it != 0 }
            button.visibility = if (boundView != null && categoryVisible && shown) View.VISIBLE else View.GONE
        }

        override fun bindView(view: View) {
            boundView = view
            update()
        }

        override fun unbindView() {
            boundView = null
            update()
        }

        override fun setIconRes(resId: Int) {
            button.setImageResource(resId)
        }

        override fun setVisible(visible: Boolean) {
            shown = visible
            update()
        }
    }
}
