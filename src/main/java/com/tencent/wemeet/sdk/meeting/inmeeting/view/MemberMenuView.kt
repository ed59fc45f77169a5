package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.view.DimenUtil

/**
 * The action menu of a meeting member: groups of items, one row each (icon and text), with a
 * divider between groups. A disabled item is shown dimmed and can't be clicked.
 */
class MemberMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /** One action; [id] is the core's menu action, [isCoHost] marks the co-host item. */
    class MenuItem(
        val id: Int,
        val text: String,
        val textColor: Int,
        val icon: Int,
        val enable: Boolean,
        val isCoHost: Boolean,
    )

    class MenuGroup(val items: List<MenuItem>)

    class MenuConfig(val groups: List<MenuGroup>)

    fun interface OnMenuItemClickListener {
        fun onMenuItemClick(item: MenuItem)
    }

    private var listener: OnMenuItemClickListener? = null

    init {
        orientation = VERTICAL
    }

    fun setOnMenuItemClickListener(listener: OnMenuItemClickListener?) {
        this.listener = listener
    }

    /** Replaces the rows shown by those of [config]. */
    fun setMenu(config: MenuConfig) {
        removeAllViews()
        config.groups.filter { it.items.isNotEmpty() }.forEachIndexed { index, group ->
            if (index > 0) {
                addView(View(context), LayoutParams(LayoutParams.MATCH_PARENT, DimenUtil.dp2px(8)))
            }
            group.items.forEach { addView(createRow(it)) }
        }
    }

    private fun createRow(item: MenuItem): TextView = TextView(context).apply {
        text = item.text
        setTextColor(item.textColor)
        gravity = Gravity.CENTER_VERTICAL
        minHeight = DimenUtil.dp2px(52)
        compoundDrawablePadding = DimenUtil.dp2px(12)
        if (item.icon != 0) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0)
        }
        isEnabled = item.enable
        alpha = if (item.enable) 1f else DISABLED_ALPHA
        setOnThrottleClickListener {
            if (item.enable) {
                listener?.onMenuItemClick(item)
            }
        }
    }

    companion object {
        private const val DISABLED_ALPHA = 0.4f
    }
}
