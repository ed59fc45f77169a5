/*
 * Shows a modal loading spinner on a transparent, untitled window, with the layout's text view as
 * an optional caption that callers set or hide. Because the dialog is not cancelable, neither back
 * nor a touch outside closes it, so the caller must dismiss it.
 */
package com.tencent.wemeet.sdk.uikit.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.TextView
import com.tencent.wemeet.sdk.util.R

/**
 * A spinner with an optional line of text under it, as the loading dialog of screens.
 */
class WmProgressDialog(context: Context) : Dialog(context) {
    private val contentView: TextView

    init {
        // Must run before setContentView, since window features can't be requested once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.tmsdk_wm_progress_dialog)
        contentView = findViewById(R.id.tvProgressContent)
        setCancelable(false)
    }

    fun setContent(text: CharSequence) {
        contentView.text = text
    }

    fun setShowTextContent(show: Boolean) {
        contentView.visibility = if (show) View.VISIBLE else View.GONE
    }
}
