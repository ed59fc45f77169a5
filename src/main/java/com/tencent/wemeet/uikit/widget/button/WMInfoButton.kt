package com.tencent.wemeet.uikit.widget.button

import android.content.Context
import android.text.method.MovementMethod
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
    private var infoMovementMethod: MovementMethod? = null
    private var shownChangedListener: ((Boolean) -> Unit)? = null

    /** The popup that shows the info text. */
    val popover: PopupController by lazy { PopupController(context, Gravity.TOP) }

    init {
        setImageResource(R.drawable.tmsdk_icon_info)
        setOnClickListener { showInfo() }
    }

    fun setInfoText(text: CharSequence) {
        infoText = text
        contentDescription = text
    }

    /** How the info text handles taps (a link movement method makes its spans clickable). */
    fun setInfoMovemethod(method: MovementMethod) {
        infoMovementMethod = method
    }

    /** Told true when the info popup shows and false when it goes. */
    fun setOnWMPopoversShownChangedListener(listener: (Boolean) -> Unit) {
        shownChangedListener = listener
    }

    private fun showInfo() {
        // Without a text there is nothing to show.
        if (infoText.isEmpty()) return
        popover.apply {
            setPopupText(infoText)
            infoMovementMethod?.let { getTextView().movementMethod = it }
            setDismissListener { shownChangedListener?.invoke(false) }
            show(this@WMInfoButton)
        }
        shownChangedListener?.invoke(true)
    }
}
