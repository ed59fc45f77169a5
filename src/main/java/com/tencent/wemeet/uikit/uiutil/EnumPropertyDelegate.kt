/*
 * Backs a switch's SwitchType property, which starts at NORMAL. A new value calls refresh on the
 * holder, which restyles it from the current theme.
 */
package com.tencent.wemeet.uikit.uiutil

import com.tencent.wemeet.uikit.theme.ThemeAware
import com.tencent.wemeet.uikit.widget.switchbutton.SwitchType
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A switch's SwitchType: a change restyles the holder.
 */
class EnumPropertyDelegate(private val holder: () -> ThemeAware) : ReadWriteProperty<Any?, SwitchType> {
    private var type = SwitchType.NORMAL

    override fun getValue(thisRef: Any?, property: KProperty<*>): SwitchType = type

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: SwitchType) {
        // Setting the current type again does nothing, so no restyle runs.
        if (type == value) return
        type = value
        holder().refresh()
    }
}
