/*
 * Forwards to WmToast.makeText, and the returned toast appears only once show() is called.
 * fromText and fromRes use Toast.LENGTH_SHORT, the default duration.
 */
package com.tencent.wemeet.sdk.uikit.toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

object ToastHelper {
    fun makeText(context: Context, @StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT): WmToast =
        WmToast.makeText(context, resId, duration)

    fun makeText(context: Context, text: CharSequence, duration: Int = Toast.LENGTH_SHORT): WmToast =
        WmToast.makeText(context, text, duration)

    fun fromText(context: Context, text: CharSequence): WmToast = WmToast.makeText(context, text)

    fun fromRes(context: Context, @StringRes resId: Int): WmToast = WmToast.makeText(context, resId)
}
