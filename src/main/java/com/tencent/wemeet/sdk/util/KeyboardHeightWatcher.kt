/*
 * start() adds this as a global layout listener on the content view. On each layout pass it
 * compares contentViewInvisibleHeight with the last value and tells the listener only on a change.
 * close() removes it and drops the view, after which start() may attach again.
 */
package com.tencent.wemeet.sdk.util

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import com.tencent.wemeet.ktextensions.contentViewInvisibleHeight

/**
 * Watches how much of an activity's content the soft keyboard covers, from start() until close().
 */
class KeyboardHeightWatcher(private val activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {
    private var listener: KeyboardHeightListener? = null
    private var contentView: View? = null
    private var keyboardHeight = 0

    fun setListener(listener: KeyboardHeightListener?) {
        this.listener = listener
    }

    fun start() {
        // A second start() before close() does nothing, so the listener is never added twice.
        if (contentView != null) return
        val view = activity.findViewById<View>(android.R.id.content) ?: return
        contentView = view
        // Records the current height as the baseline, so the first layout reports only a change
        // from it.
        keyboardHeight = activity.contentViewInvisibleHeight
        view.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val height = activity.contentViewInvisibleHeight
        if (height != keyboardHeight) {
            keyboardHeight = height
            listener?.onKeyboardHeightChanged(height, activity.resources.configuration.orientation)
        }
    }

    fun close() {
        contentView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        contentView = null
        listener = null
    }
}
