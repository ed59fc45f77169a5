package com.tencent.wemeet.sdk.uikit.toast

import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * A toast that can be shown, cancelled, and tells when it is gone.
 */
interface WmToast {
    fun show()

    fun setToastCancelListener(listener: CancelListener)

    fun cancel()

    fun interface CancelListener {
        fun onToastCancel()
    }

    companion object {
        fun makeText(context: Context, text: CharSequence, duration: Int = Toast.LENGTH_SHORT): WmToast =
            SystemToast(Toast.makeText(context, text, duration))

        fun makeText(context: Context, @StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT): WmToast =
            makeText(context, context.getText(resId), duration)

        fun make(context: Context, text: CharSequence, duration: Int = Toast.LENGTH_SHORT): WmToast =
            makeText(context, text, duration)

        fun make(context: Context, @StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT): WmToast =
            makeText(context, resId, duration)

        fun makeToast(context: Context, @StringRes resId: Int): WmToast = makeText(context, resId)

        fun fromRes(context: Context, @StringRes resId: Int): WmToast = makeText(context, resId)

        fun show(context: Context, text: CharSequence, duration: Int = Toast.LENGTH_SHORT) =
            makeText(context, text, duration).show()

        /**
         * A duration from the view model: the two Toast lengths as they are, any other value as
         * milliseconds (long from 3500 ms on).
         */
        fun durationOf(duration: Int): Int = when {
            duration == Toast.LENGTH_SHORT || duration == Toast.LENGTH_LONG -> duration
            duration >= 3500 -> Toast.LENGTH_LONG
            else -> Toast.LENGTH_SHORT
        }
    }
}

private class SystemToast(private val toast: Toast) : WmToast {
    override fun show() = toast.show()

    /**
     * Told when the toast is hidden, by timeout or by cancel.
     */
    override fun setToastCancelListener(listener: WmToast.CancelListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            toast.addCallback(object : Toast.Callback() {
                override fun onToastHidden() = listener.onToastCancel()
            })
        }
    }

    override fun cancel() = toast.cancel()
}
