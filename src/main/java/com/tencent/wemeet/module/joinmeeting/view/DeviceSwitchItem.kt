package com.tencent.wemeet.module.joinmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Switch

/**
 * A titled row with a switch for a device (camera, microphone, speaker). The row's owner toggles
 * it on click; the default state is set without telling the change listener.
 */
class DeviceSwitchItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val title = TextView(context)
    private val switch = Switch(context)
    private var listener: CompoundButton.OnCheckedChangeListener? = null

    init {
        orientation = HORIZONTAL
        // Taps go to the row, which toggles the switch itself.
        switch.isClickable = false
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(switch, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    val isChecked: Boolean
        get() = switch.isChecked

    fun setTitleText(text: CharSequence) {
        title.text = text
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        this.listener = listener
        switch.setOnCheckedChangeListener(listener)
    }

    fun setDefaultChecked(checked: Boolean) {
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = checked
        switch.setOnCheckedChangeListener(listener)
    }

    fun toggleChecked() {
        switch.toggle()
    }
}
