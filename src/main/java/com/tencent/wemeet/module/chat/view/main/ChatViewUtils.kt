/*
 * View helpers for the chat panel: rounded-corner clipping, hiding the keyboard on touch, right
 * padding for a notch in landscape, relaying a tap outside the input, and a lenient string read
 * from a Variant map. The vararg functions apply one helper to each view passed in.
 */
package com.tencent.wemeet.module.chat.view.main

import android.app.Activity
import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.RoundedOutlineProvider
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.ScreenUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 设置默认圆角。
 * 会启用 clipToOutline 并设置圆角半径
 */
fun View.setCornerRadius(radius: Float = 8f) {
    this.outlineProvider = RoundedOutlineProvider(radius)
    this.clipToOutline = true
}

/**
 * 设置多个视图的圆角，统一调用 setCornerRadius
 */
fun setDefaultCornerRadius(vararg views: View) {
    views.forEach {
        it.setCornerRadius()
    }
}

/**
 * 当触摸到指定视图时，触发键盘关闭逻辑
 */
fun View.setKeyboardDismissOnTouch() {
    setOnTouchListener { v, event -> onViewTouch(v, event) }
}

fun setKeyboardDismissOnTouchAll(vararg views: View?) {
    views.forEach {
        it?.setKeyboardDismissOnTouch()
    }
}

// 不消费触摸事件
private fun onViewTouch(v: View, event: MotionEvent): Boolean {
    KeyboardHelper.hideKeyboard(v)
    // Returning false lets the view's normal touch handling, such as clicks or scrolling, go on
    // after the keyboard is hidden.
    return false
}

/**
 * 返回横屏下的刘海高度，竖屏返回 0
 */
fun getPortraitNotchHeight(activity: Activity): Int {
    val isPortrait = activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    if (ScreenUtil.hasNotch(activity)) {
        val notchHeight = ScreenUtil.getNotchHeight(activity)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "getNotchHeight:$notchHeight", null, "unknown_file", "unknown_method", 0)
        // The height is logged whenever a notch exists, even in portrait, where 0 is returned. In
        // landscape with an 80-pixel notch, the result is 80.
        return if (isPortrait) 0 else notchHeight
    }
    return 0
}

/**
 * 将右侧 padding 设置为刘海高度
 */
fun setNotchPadding(activity: Activity, vararg views: View) {
    views.forEach {
        // All four padding values are replaced, so any existing left, top or bottom padding
        // becomes 0.
        it.setPadding(0, 0, getPortraitNotchHeight(activity), 0)
    }
}

fun View.notifyInputOutsideClick() {
    LoggerHolder.log(6, LogTag.DEFAULT.name, "clickInputOutSide:${this.javaClass.simpleName}", null, "unknown_file", "unknown_method", 0)
    // If no panel is found for this view, or it has no input provider, the call does nothing
    // beyond the log line.
    ChatPanelRootView.findPanel(this)?.inputProvider?.onRotateChanged()
}

/**
 * A missing key yields an empty string instead of reaching getString.
 */
fun Variant.Map.getStringOrEmpty(key: String): String = if (has(key)) getString(key) else ""
