package com.tencent.wemeet.uikit.widget.alert

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The content of [WMAlertDialog]: a title, a message and up to three actions (main, secondary,
 * alert) in their colours. A colour of 0 keeps the text's own colour; an action with no text
 * stays hidden.
 */
@SuppressLint("ViewConstructor")
class WMAlertDialogView(
    context: Context,
    title: CharSequence,
    content: CharSequence,
    mainActionText: String,
    secondaryActionText: String,
    alertActionText: String,
    mainActionColor: Int,
    secondaryActionColor: Int,
    alertActionColor: Int
) : LinearLayout(context) {

    private val titleView = TextView(context)
    private val messageView = TextView(context)
    private val mainActionView = actionView(mainActionColor)
    private val secondaryActionView = actionView(secondaryActionColor)
    private val alertActionView = actionView(alertActionColor)

    init {
        orientation = VERTICAL
        titleView.gravity = Gravity.CENTER
        titleView.text = title
        titleView.visibility = if (title.isEmpty()) GONE else VISIBLE
        messageView.text = content
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(messageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(mainActionView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(secondaryActionView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(alertActionView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        updateMainActionText(mainActionText)
        updateSecondaryActionText(secondaryActionText)
        updateAlertActionText(alertActionText)
    }

    private fun actionView(color: Int) = TextView(context).apply {
        gravity = Gravity.CENTER
        isClickable = true
        if (color != 0) setTextColor(color)
    }

    private fun updateAction(view: TextView, text: String) {
        view.text = text
        view.visibility = if (text.isEmpty()) GONE else VISIBLE
    }

    fun updateMessage(message: CharSequence) {
        messageView.text = message
    }

    fun updateMainActionText(mainActionText: String) = updateAction(mainActionView, mainActionText)

    fun updateSecondaryActionText(secondaryActionText: String) = updateAction(secondaryActionView, secondaryActionText)

    fun updateAlertActionText(alertActionText: String) = updateAction(alertActionView, alertActionText)

    fun setMainClickAction(action: (View) -> Unit) = mainActionView.setOnClickListener(action)

    fun setSecondaryClickAction(action: (View) -> Unit) = secondaryActionView.setOnClickListener(action)

    fun setAlertClickAction(action: (View) -> Unit) = alertActionView.setOnClickListener(action)

    /** Hides a message that was emptied since, then lets [show] put the window up. */
    fun prepareShow(show: () -> Unit) {
        messageView.visibility = if (messageView.text.isEmpty()) GONE else VISIBLE
        show()
    }
}
