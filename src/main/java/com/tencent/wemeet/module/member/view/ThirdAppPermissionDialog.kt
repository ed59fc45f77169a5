/*
 * Callers configure the alert inside show { ... }: the block calls the setters on this dialog, and
 * then the dialog is shown. Views are looked up once from the inflated layout, which becomes the
 * dialog's content at construction, so the setters work before show.
 */
package com.tencent.wemeet.module.member.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.tencent.wemeet.module.member.R

/**
 * The alert of a third-party app that asks for the meeting: its icon, title, text (whose links
 * can be tapped), description and two buttons. A button runs its action, then closes the alert.
 */
class ThirdAppPermissionDialog(context: Context) : Dialog(context) {
    /**
     * Inflated without a parent, since the dialog window hosts it.
     */
    private val view = View.inflate(context, R.layout.tmsdk_wm_member_third_app_permission_dialog, null)
    private val iconView: ImageView = view.findViewById(R.id.thirdAppIcon)
    private val titleView: TextView = view.findViewById(R.id.thirdAppTitle)
    private val contentView: TextView = view.findViewById(R.id.thirdAppContent)
    private val descView: TextView = view.findViewById(R.id.thirdAppDesc)
    private val negativeView: TextView = view.findViewById(R.id.thirdAppNegative)
    private val positiveView: TextView = view.findViewById(R.id.thirdAppPositive)

    init {
        setContentView(view)
    }

    fun show(func: ThirdAppPermissionDialog.() -> Unit) {
        func()
        show()
    }

    fun title(text: String) {
        titleView.text = text
    }

    fun content(text: CharSequence) {
        // Needed so that clickable spans in the text react to taps.
        contentView.text = text
        contentView.movementMethod = LinkMovementMethod.getInstance()
    }

    fun descContent(text: String) {
        descView.text = text
    }

    fun icon(url: String) {
        // The image loads asynchronously, so the icon stays empty until it arrives.
        Glide.with(context).load(url).into(iconView)
    }

    fun negativeBtn(text: String, listener: (DialogInterface, Int) -> Unit) {
        button(negativeView, text, DialogInterface.BUTTON_NEGATIVE, listener)
    }

    fun positiveBtn(text: String, listener: (DialogInterface, Int) -> Unit) {
        button(positiveView, text, DialogInterface.BUTTON_POSITIVE, listener)
    }

    /**
     * Shared by both buttons: the callback receives this dialog and BUTTON_NEGATIVE or
     * BUTTON_POSITIVE, and the alert closes after the callback returns. A button that is never
     * configured gets no click listener.
     */
    private fun button(button: TextView, text: String, which: Int, listener: (DialogInterface, Int) -> Unit) {
        button.text = text
        button.setOnClickListener {
            listener(this, which)
            dismiss()
        }
    }
}
