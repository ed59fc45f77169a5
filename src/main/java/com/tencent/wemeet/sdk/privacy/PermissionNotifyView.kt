package com.tencent.wemeet.sdk.privacy

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The banner at the top of a screen that tells why a permission is asked while the system prompt
 * is up. Each notice is kept under a key; the banner shows the latest one and hides when none is
 * left.
 */
class PermissionNotifyView(context: Context) : LinearLayout(context) {
    private val titleView = TextView(context)
    private val contentView = TextView(context)
    private val notices = LinkedHashMap<Int, Pair<String, String>>()

    init {
        orientation = VERTICAL
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP
        )
        addView(titleView)
        addView(contentView)
        visibility = View.GONE
    }

    /** Shows wording (title to content) under key; showing a key again brings it to front. */
    fun showNotify(wording: Pair<String, String>, key: Int) {
        notices.remove(key)
        notices[key] = wording
        update()
    }

    fun hideNotify(key: Int) {
        notices.remove(key)
        update()
    }

    fun show(wording: Pair<String, String>, key: Int) = showNotify(wording, key)

    fun hide(key: Int) = hideNotify(key)

    private var dismissListener: (() -> Unit)? = null

    /** True while a notice is shown. */
    fun isTipShowing(): Boolean = notices.isNotEmpty()

    /** Runs when the banner hides after showing; a later call replaces the earlier listener. */
    fun setOnDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    override fun setVisibility(visibility: Int) {
        val wasShown = this.visibility == View.VISIBLE
        super.setVisibility(visibility)
        if (wasShown && visibility != View.VISIBLE) dismissListener?.invoke()
    }

    /** The banner sits over the top of [anchor] in its parent; null puts it back at the top. */
    fun setAnchor(anchor: View?) {
        val parentView = parent as? View
        translationY = if (anchor == null || parentView == null) {
            0f
        } else {
            val anchorAt = IntArray(2)
            val parentAt = IntArray(2)
            anchor.getLocationInWindow(anchorAt)
            parentView.getLocationInWindow(parentAt)
            (anchorAt[1] - parentAt[1]).toFloat()
        }
    }

    private fun update() {
        val latest = notices.values.lastOrNull()
        if (latest == null) {
            visibility = View.GONE
            return
        }
        titleView.text = latest.first
        contentView.text = latest.second
        visibility = View.VISIBLE
    }
}
