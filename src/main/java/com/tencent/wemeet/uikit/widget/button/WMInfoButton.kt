package com.tencent.wemeet.uikit.widget.button

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.widget.popup.PopupController

/**
 * The info icon beside a table item's title: a tap shows its info text in a popup above it.
 */
class WMInfoButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WMIconImageButton(context, attrs, defStyleAttr) {

    private var infoText: CharSequence = ""

    init {
        setImageResource(R.drawable.tmsdk_icon_info)
        setOnClickListener { showInfo() }
    }

    fun setInfoText(text: CharSequence) {
        infoText = text
        contentDescription = text
    }

    private fun showInfo() {
        // Without a text there is nothing to show.
        if (infoText.isEmpty()) return
        PopupController(context, Gravity.TOP).apply {
            setPopupText(infoText)
            show(this@WMInfoButton)
        }
    }
}
