/*
 * Pairs the window's FLAG_FULLSCREEN with hide-bar flags on the decor view. isFullScreen reads
 * back only the window flag, so bars hidden by other means still read as false. Orientation
 * requests and bar-visibility callbacks go through the same activity window.
 */
package com.tencent.wemeet.module.joinmeeting.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.tencent.wemeet.ktextensions.asActivity

/**
 * Full screen of the warm-up page: the window's full-screen flag with the system bars hidden.
 */
object FullScreenUtil {

    fun isFullScreen(view: View): Boolean {
        val window = view.context.asActivity()?.window ?: return false
        // Infix and binds tighter than !=, so the flag is masked first and then tested; a context
        // that is not an activity gives false.
        return window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0
    }

    fun setFullScreen(activity: Activity, fullScreen: Boolean) {
        val window = activity.window
        val decorView = window.decorView
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // Or-ing keeps any other UI flags already on the decor view, and the clearing branch
            // below removes just these three.
            decorView.systemUiVisibility = decorView.systemUiVisibility or FULL_SCREEN_UI
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            decorView.systemUiVisibility = decorView.systemUiVisibility and FULL_SCREEN_UI.inv()
        }
    }

    fun setOrientation(context: Context, orientation: Int) {
        // Does nothing when the context is not an activity.
        context.asActivity()?.requestedOrientation = orientation
    }

    /**
     * Calls back with true while the system bars are shown and false while they are hidden.
     */
    fun addSystemUIVisibilityListener(window: Window, listener: (Boolean) -> Unit) {
        // Replaces any listener set earlier on this decor view.
        window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            listener(visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0)
        }
    }

    private const val FULL_SCREEN_UI = View.SYSTEM_UI_FLAG_FULLSCREEN or
        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
}
