/*
 * Sizes and shows a SnackBarPopupWindow at the top of the activity window when invoked as a plain
 * function. Its snack view is measured at a fixed width and a height bounded by the screen. The
 * popup then takes that width and the measured height and appears yOffset pixels below the top of
 * the decor view.
 */
package com.tencent.wemeet.components.webcore.view

import android.app.Activity
import android.view.Gravity
import android.view.View
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.loader.DensityHelper

/**
 * 展示[SnackBarPopupWindow]
 */
internal class ShowSnackBarAction(
    private val activity: Activity,
    private val popupWindow: SnackBarPopupWindow,
    private val yOffset: Int
) : () -> Unit {

    override fun invoke() {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "postOnViewReady", null, "unknown_file", "unknown_method", 0
        )
        // For example, at density 3 this gives 1092 px, which a 1080 px wide screen caps to 1080.
        var width = DensityHelper.dpToPx(364f)
        if (width > activity.resources.displayMetrics.widthPixels) {
            width = activity.resources.displayMetrics.widthPixels
        }
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
            activity.resources.displayMetrics.heightPixels, View.MeasureSpec.AT_MOST
        )
        // Measuring must come before setHeight, because measuredHeight only reflects the latest
        // measure pass.
        popupWindow.getSnackBarView().measure(widthMeasureSpec, heightMeasureSpec)
        popupWindow.setWidth(width)
        popupWindow.setHeight(popupWindow.getSnackBarView().measuredHeight)
        popupWindow.showAtLocation(activity.window.decorView, Gravity.TOP, 0, yOffset)
    }
}
