/*
 * Builds a centered alert dialog with a required message, a required main action and optional
 * secondary and alert actions. The Builder collects text, colors, callbacks and cancel flags, and
 * build() checks them and passes the texts and colors to a WMAlertDialogView, which becomes the
 * dialog's content. Each action wired in build() dismisses the dialog before running the caller's
 * callback. The update methods forward to that view so its texts can change after build(). show()
 * hands off to the view before the window is shown.
 */
package com.tencent.wemeet.uikit.widget.alert

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.uikit.loader.DensityHelper
import com.tencent.wemeet.uikit.widget.WMSafeDialog

/**
 * The constructor is private, so instances come only from Builder.build(), which wires the action
 * clicks.
 */
class WMAlertDialog private constructor(
    context: Context,
    private val contentView: WMAlertDialogView
) : WMSafeDialog(context) {
    init {
        // This has to run before setContentView below, because Android rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The width is fixed at 328dp, converted to pixels, and the height wraps the content view.
        val params = WindowManager
            .LayoutParams(DensityHelper.dp2px(328f), WindowManager.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER
        setContentView(contentView, params)
        // A transparent window background leaves only the content view's own drawing visible,
        // without the default dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun updateMessage(message: CharSequence) = contentView.updateMessage(message)

    fun updateMainActionText(mainActionText: String) = contentView.updateMainActionText(mainActionText)

    fun updateSecondaryActionText(secondaryActionText: String) =
        contentView.updateSecondaryActionText(secondaryActionText)

    fun updateAlertActionText(alertActionText: String) = contentView.updateAlertActionText(alertActionText)

    /**
     * The dialog window appears only when contentView.prepareShow invokes the callback that calls
     * super.show().
     */
    override fun show() {
        contentView.prepareShow {
            super.show()
        }
    }

    class Builder(private val context: Context) {
        private var title: CharSequence = ""
        private var content: CharSequence = ""
        private var mainActionText = ""
        private var secondaryActionText = ""
        private var alertActionText = ""
        /**
         * The colors stay 0 until a setter runs, and the setters default the color to Color.RED.
         */
        private var mainActionColor = 0
        private var secondaryActionColor = 0
        private var alertActionColor = 0
        private var mainClickAction: ((View) -> Unit)? = null
        private var secondaryClickAction: ((View) -> Unit)? = null
        private var alertClickAction: ((View) -> Unit)? = null
        private var cancelListener: DialogInterface.OnCancelListener? = null
        private var dismissListener: DialogInterface.OnDismissListener? = null
        private var cancelable = true
        private var canceledOnTouchOutside = true

        fun setTitle(title: CharSequence): Builder {
            this.title = title
            return this
        }

        fun setContent(content: CharSequence): Builder {
            this.content = content
            return this
        }

        /**
         * If action is null, clicking the main button only dismisses the dialog.
         */
        fun setMainAction(
            actionText: String,
            actionColor: Int = Color.RED,
            action: ((View) -> Unit)? = null
        ): Builder {
            this.mainActionText = actionText
            this.mainClickAction = action
            this.mainActionColor = actionColor
            return this
        }

        fun setSecondaryAction(
            actionText: String,
            actionColor: Int = Color.RED,
            action: ((View) -> Unit)? = null
        ): Builder {
            this.secondaryActionText = actionText
            this.secondaryClickAction = action
            this.secondaryActionColor = actionColor
            return this
        }

        fun setAlertAction(
            actionText: String,
            actionColor: Int = Color.RED,
            action: ((View) -> Unit)? = null
        ): Builder {
            this.alertActionText = actionText
            this.alertClickAction = action
            this.alertActionColor = actionColor
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): Builder {
            this.canceledOnTouchOutside = canceledOnTouchOutside
            return this
        }

        fun build(): WMAlertDialog {
            // A non-activity context makes require throw IllegalArgumentException with this
            // message.
            val activity = context.asActivity()
            require(activity != null) {
                "must use an activity context!"
            }
            // Only the content and the main action text are required, so the title and the other
            // two actions may stay empty.
            require(!TextUtils.isEmpty(content)) { "dialog content cannot be empty!" }
            require(!TextUtils.isEmpty(mainActionText)) { "main action cannot be empty!" }
            val contentView = WMAlertDialogView(
                context, title, content, mainActionText, secondaryActionText, alertActionText,
                mainActionColor, secondaryActionColor, alertActionColor
            )
            val dialog = WMAlertDialog(context, contentView)
            // The dialog is dismissed before the caller's callback runs, so the callback sees an
            // already dismissed dialog.
            contentView.setMainClickAction {
                dialog.dismiss()
                mainClickAction?.invoke(it)
            }
            // A click action for the secondary button is set only when its text is non-empty, and
            // the alert action below follows the same rule.
            if (!TextUtils.isEmpty(secondaryActionText)) {
                contentView.setSecondaryClickAction {
                    dialog.dismiss()
                    secondaryClickAction?.invoke(it)
                }
            }
            if (!TextUtils.isEmpty(alertActionText)) {
                contentView.setAlertClickAction {
                    dialog.dismiss()
                    alertClickAction?.invoke(it)
                }
            }
            dialog.setOnCancelListener(cancelListener)
            dialog.setOnDismissListener(dismissListener)
            // The cancelable flags go to the dialog itself, so they apply to back presses and
            // outside touches rather than to the action buttons.
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            return dialog
        }
    }
}
