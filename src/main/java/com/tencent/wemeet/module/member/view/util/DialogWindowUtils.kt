package com.tencent.wemeet.module.member.view.util

import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager

/**
 * Lays the member list's sheet window out for the orientation: in landscape it covers the screen
 * without the status bar, in portrait it sits at the bottom below the status bar.
 */
object DialogWindowUtils {
    fun adjustForLandscape(dialog: Dialog) {
        val window = dialog.window ?: return
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setGravity(Gravity.END)
    }

    fun adjustForPortrait(dialog: Dialog) {
        val window = dialog.window ?: return
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setGravity(Gravity.BOTTOM)
    }
}
