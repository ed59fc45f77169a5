/*
 * Pairs a snack progress bar view with the popup window that shows it. The builder checks the
 * context and message, then creates both. The view's close button marks the bar as user-dismissed
 * and closes it, after which show is refused for the rest of this object's life. Progress values
 * are logged and passed straight to the view.
 */
package com.tencent.wemeet.components.webcore.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class SnackProgressBar private constructor(private val snackBarView: SnackProgressBarView) {

    private val popupWindow: SnackBarPopupWindow
    /**
     * Set only by the close button and never reset, so once the user closes the bar this instance
     * stays hidden.
     */
    private var userDismissed = false

    init {
        snackBarView.setCloseClickListener { onCloseClick(it) }
        val context = this.snackBarView.context
        this.popupWindow = SnackBarPopupWindow(context, snackBarView)
    }

    private fun onCloseClick(view: View) {
        this.userDismissed = true
        dismiss()
    }

    fun show(yOffset: Int) {
        if (userDismissed) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "user dismiss windows, not show", null,
                "unknown_file", "unknown_method", 0)
            return
        }
        popupWindow.show(yOffset)
    }

    fun isShowing() = popupWindow.isShowing

    fun setProgress(progress: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, progress.toString(), null, "unknown_file", "unknown_method", 0)
        snackBarView.setProgress(progress)
    }

    fun dismiss() {
        // Leaves userDismissed untouched, so a bar dismissed from code can still be shown again.
        this.popupWindow.dismiss()
    }

    companion object {
    }

    class Builder(private val context: Context) {
        private var message = ""

        /**
         * Both checks throw IllegalArgumentException, and the context is checked first; for
         * example, a context that asActivity cannot resolve fails even when a message is set.
         */
        fun build(): SnackProgressBar {
            if (context.asActivity() == null) {
                throw IllegalArgumentException("must use an activity context!")
            }
            if (TextUtils.isEmpty(message)) {
                throw IllegalArgumentException("message of snack bar cannot be empty!")
            }
            return SnackProgressBar(
                SnackProgressBarView(
                    context,
                    message
                )
            )
        }

        /**
         * Returns the builder, so calls chain as Builder(context).setMessage(text).build().
         */
        fun setMessage(message: String) = apply {
            this.message = message
        }
    }
}
