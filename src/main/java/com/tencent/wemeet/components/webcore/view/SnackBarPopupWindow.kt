/*
 * Popup window that hosts a snack progress bar view with a transparent background, no focus, no
 * outside touches and the snack bar animation style. Showing is deferred until the content view is
 * ready. Dismissing is skipped once the hosting activity is invalid.
 */
package com.tencent.wemeet.components.webcore.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.PopupWindow
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.sdk.app.isActivityInvalid
import com.tencent.wemeet.uikit.R

class SnackBarPopupWindow(private val context: Context, contentView: SnackProgressBarView) :
    PopupWindow(context) {
    private val snackBarView: SnackProgressBarView = contentView

    init {
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.contentView = contentView
        // A non-focusable popup does not take key or back events from the activity beneath it.
        isFocusable = false
        isOutsideTouchable = false
        animationStyle = R.style.TMSDKWMUIKit_SnackBar
    }

    /**
     * Nothing is shown without an activity context. The window is measured and placed at the top,
     * yOffset down, only once the view is ready.
     */
    fun show(yOffset: Int) {
        val activity = context.asActivity() ?: return
        val view = snackBarView
        view.postOnViewReady(ShowSnackBarAction(activity, this, yOffset))
    }

    fun getSnackBarView(): SnackProgressBarView = snackBarView

    override fun dismiss() {
        try {
            // Activity 已失效时直接返回
            if (isActivityInvalid(context)) {
                return
            }
            super.dismiss()
        } catch (e: java.lang.IllegalArgumentException) {
            e.printStackTrace()
        }
    }
}
