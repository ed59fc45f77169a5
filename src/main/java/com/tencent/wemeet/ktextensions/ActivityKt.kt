/*
 * Window and reflection helpers for activities: two status bar setters that let the window draw
 * its own bar background before applying a color from a resource or a parsed string, an
 * orientation chooser, and a reflective read of the theme's translucent or floating window
 * attributes that yields false on any failure.
 */
package com.tencent.wemeet.ktextensions

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

fun Activity.setStatusBarColor(@ColorRes color: Int) {
    // Translucent status must be cleared and bar backgrounds drawn by the window, or the color
    // assigned below is not shown.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = ContextCompat.getColor(this, color)
}

fun Activity.setStatusBarColor(color: String) {
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    // A string that cannot be parsed falls back to white through toColorOrDefault.
    window.statusBarColor = color.toColorOrDefault()
}

/** The form screens call with the activity first, as in setStatusBarColor(this, R.color.x). */
@JvmName("setStatusBarColorOf")
fun setStatusBarColor(activity: Activity, @ColorRes color: Int) = activity.setStatusBarColor(color)

fun Activity.setDefaultOrientation(isCompactScreen: Boolean){
    // Compact screens are locked to portrait; other screens let the system decide.
    requestedOrientation= if (isCompactScreen) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
}

fun Activity.isTranslucentOrFloating(): Boolean {
    var result = false
    try {
        val styleableClass = classForNameOrNull("com.android.internal.R\$styleable")
        val attrField = styleableClass?.getField("Window")
        // If the styleable class or its field is missing, null reaches this cast and throws, so
        // the catch below leaves the result false.
        val array = attrField?.get(null) as IntArray
        val typedArray = obtainStyledAttributes(array)
        try {
            val method = ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
            method.isAccessible = true
            result = (method.invoke(null, typedArray) as? Boolean) ?: false
            method.isAccessible = false
        } finally {
            // Recycling happens in finally, so the typed array is released even when the
            // reflective call throws.
            typedArray.recycle()
        }
    } catch (e: Throwable) {
        LoggerHolder.log(
            3, LogTag.DEFAULT.name, "get is translucent or floating error ${e.message}", null,
            "unknown_file", "unknown_method", 0
        )
    }
    return result
}
