package com.tencent.wemeet.sdk.util

import android.app.Activity
import android.content.res.Resources
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Status and navigation bar sizes and styles of an activity's window.
 */
class StatusBarUtil private constructor() {
    companion object {
        val instance: Companion
            get() = this

        internal fun statusBarHeight(res: Resources): Int = systemDimen(res, "status_bar_height")

        private fun systemDimen(res: Resources, name: String): Int {
            val id = res.getIdentifier(name, "dimen", "android")
            return if (id > 0) res.getDimensionPixelSize(id) else 0
        }

        @get:JvmName("statusBarHeightProperty")
        val statusBarHeight: Int
            get() = statusBarHeight(Resources.getSystem())

        fun getStatusBarHeight(): Int = statusBarHeight

        fun getNavigationBarHeight(): Int = systemDimen(Resources.getSystem(), "navigation_bar_height")

        fun isNavBarVisible(window: Window): Boolean {
            val insets = androidx.core.view.ViewCompat.getRootWindowInsets(window.decorView) ?: return false
            return insets.isVisible(WindowInsetsCompat.Type.navigationBars())
        }

        fun setStatusBarColor(activity: Activity, color: Int) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.statusBarColor = color
        }

        fun setNavigationBarColor(activity: Activity, color: Int) {
            activity.window.navigationBarColor = color
        }

        /**
         * Light status bar: dark icons and text on a light background.
         */
        fun setLightStatusBar(activity: Activity, light: Boolean) {
            WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
        }

        fun setLightMode(activity: Activity, light: Boolean) = setLightStatusBar(activity, light)

        fun applyStatusBarStyle(activity: Activity, light: Boolean) = setLightStatusBar(activity, light)

        fun setStatusBarTextDark(activity: Activity, dark: Boolean) = setLightStatusBar(activity, dark)

        /** Dark status-bar icons where the page under the bar is white; light ones otherwise. */
        fun darkMode(activity: Activity, isWhiteBg: Boolean) = setLightStatusBar(activity, isWhiteBg)

        /** Light status-bar icons, unless the page under the bar is white. */
        fun lightMode(activity: Activity, isWhiteBg: Boolean) = setLightStatusBar(activity, isWhiteBg)

        // A dark status bar: its icons are drawn light.
        fun setStatusBarDarkMode(activity: Activity, dark: Boolean) = setLightStatusBar(activity, !dark)

        fun updateStatusBar(activity: Activity, visible: Boolean) = setStatusBarVisible(activity, visible)

        fun setStatusBarVisible(activity: Activity, visible: Boolean) {
            val controller = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
            if (visible) {
                controller.show(WindowInsetsCompat.Type.statusBars())
            } else {
                controller.hide(WindowInsetsCompat.Type.statusBars())
            }
        }

        /**
         * Shows or hides the status and navigation bars together.
         */
        fun setSystemUiVisible(activity: Activity, visible: Boolean) {
            val controller = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
            if (visible) {
                controller.show(WindowInsetsCompat.Type.systemBars())
            } else {
                controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                controller.hide(WindowInsetsCompat.Type.systemBars())
            }
        }

        fun updateSystemUi(activity: Activity, visible: Boolean) = setSystemUiVisible(activity, visible)

        /**
         * Draws the content under a transparent status bar.
         */
        fun setStatusBarTransparent(activity: Activity, transparent: Boolean) {
            WindowCompat.setDecorFitsSystemWindows(activity.window, !transparent)
            if (transparent) activity.window.statusBarColor = android.graphics.Color.TRANSPARENT
        }

        fun setImmersive(activity: Activity, immersive: Boolean) = setStatusBarTransparent(activity, immersive)

        fun initStatusBar(activity: Activity, transparent: Boolean) = setStatusBarTransparent(activity, transparent)

        fun getDecorView(activity: Activity): View = activity.window.decorView
    }
}
