package com.tencent.wemeet.sdk.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Screen size, notch and orientation of activities.
 */
object ScreenUtil {
    /** Where a page registers for the screen's lifecycle handling; the tree names none, so it only logs. */
    val lifecycleHelper = ScreenLifecycleHelper()

    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    fun getNavigationBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * True when the window's display has a cutout.
     */
    fun hasNotch(activity: Activity): Boolean =
        activity.window?.decorView?.rootWindowInsets?.displayCutout != null

    /** The cutout's inset on the side it sits on, 0 without one. */
    fun getNotchHeight(activity: Activity): Int =
        activity.window?.decorView?.rootWindowInsets?.displayCutout
            ?.let { maxOf(it.safeInsetTop, it.safeInsetBottom, it.safeInsetLeft, it.safeInsetRight) } ?: 0

    fun lockPortrait(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    fun unlockOrientation(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * Keeps the orientation the activity has now.
     */
    fun fixOrientation(activity: Activity) {
        activity.requestedOrientation =
            if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
    }

    fun releaseFixOrientation(activity: Activity) = unlockOrientation(activity)

    /**
     * Draws the view in grey.
     */
    fun setGrayFilter(view: View) {
        val paint = Paint()
        paint.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }
}

class ScreenLifecycleHelper {
    fun register(activity: Activity) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "screen lifecycle register $activity", null, "unknown_file", "unknown_method", 0)
    }

    fun unregister(activity: Activity) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "screen lifecycle unregister $activity", null, "unknown_file", "unknown_method", 0)
    }
}
