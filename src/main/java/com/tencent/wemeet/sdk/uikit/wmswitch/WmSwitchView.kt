/*
 * Lays out a settings row in code: a title text view and a switch side by side, vertically centred
 * in a horizontal layout.
 */
package com.tencent.wemeet.sdk.uikit.wmswitch

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch

/**
 * A settings row: a title and, at its end, a switch.
 */
class WmSwitchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context)
    private val switchView = WMSwitch(context)

    var title: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Zero width with weight 1 gives the title all the width the switch leaves, so the switch
        // stays at the row's end whatever the title's length.
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(switchView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
