package com.tencent.wemeet.sdk.base.widget.bottomsheet

import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/**
 * A bottom sheet whose content is inflated from the layout it names.
 */
abstract class BottomSheetFragment2 : BottomSheetFragment() {

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(getLayoutId(), container, false)

    /**
     * How much taller the display the sheet is on is than the app's part of it (the system bars
     * that the app's display metrics leave out); the pick-a-host sheet's height cap takes off what
     * of it the status bar does not account for.
     */
    fun getDisplayHeight(): Int = DisplayMetrics().also { requireActivity().windowManager.defaultDisplay.getRealMetrics(it) }
        .heightPixels - resources.displayMetrics.heightPixels

    /** The sheet, as the panels of its content reach it. */
    fun getBottomSheet(): BottomSheetFragment2 = this

    /** Shows the content's panel [id] in place of the other views of its parent. */
    fun navigateToPanel(@IdRes id: Int) {
        val panel = view?.findViewById<View>(id) ?: return
        val parent = panel.parent as ViewGroup
        for (i in 0 until parent.childCount) {
            parent.getChildAt(i).visibility = if (parent.getChildAt(i) === panel) View.VISIBLE else View.GONE
        }
    }
}
