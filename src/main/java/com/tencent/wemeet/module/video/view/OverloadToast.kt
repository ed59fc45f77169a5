package com.tencent.wemeet.module.video.view

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.video.binding.OverloadGuideDialogToastBinding

/**
 * The device-overload notice over the meeting: [title] and a tappable [subtitle] (its button),
 * shown for [duration] ms. Unlike a system toast it takes taps, so it is a popup on the page.
 */
class OverloadToast(private val context: Context, title: String, subtitle: String, private val duration: Long) {

    /** Told when the notice's button is tapped. */
    interface Callback {
        fun onButtonClick()
    }

    private val binding = OverloadGuideDialogToastBinding.inflate(LayoutInflater.from(context))
    private val popup = PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    private var callback: Callback? = null

    init {
        binding.tvTitle.text = title
        binding.tvButton.text = subtitle
        binding.tvButton.setOnClickListener {
            callback?.onButtonClick()
            popup.dismiss()
        }
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun show() {
        // Shown over the page it was raised on; without one there is nothing to show it on.
        val anchor = context.asActivity()?.window?.decorView ?: return
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0)
        anchor.postDelayed({ popup.dismiss() }, duration)
    }
}
