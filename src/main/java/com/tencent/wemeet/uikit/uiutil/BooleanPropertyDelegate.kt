package com.tencent.wemeet.uikit.uiutil

import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch2
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Whether a WMSwitch2 is on: a change moves the switch; the user's changes (not a
 * setSwitch(…, isFromUser = false)) are reported to its listener.
 */
class BooleanPropertyDelegate(private val holder: () -> WMSwitch2) : ReadWriteProperty<Any?, Boolean> {
    private var on = false

    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = on

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        if (on == value) return
        on = value
        val switch = holder()
        switch.refreshSwitch()
        if (switch.fromUser) switch.switchOnChangedListener?.invoke(value)
    }
}
