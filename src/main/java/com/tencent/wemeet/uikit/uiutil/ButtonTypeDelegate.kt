package com.tencent.wemeet.uikit.uiutil

import com.tencent.wemeet.uikit.theme.ThemeAware
import com.tencent.wemeet.uikit.widget.button.ButtonType
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A button's ButtonType. The first value (read from the XML attributes while the button is built)
 * is styled by the button's own init; a later change restyles the holder.
 */
class ButtonTypeDelegate(private val holder: () -> ThemeAware) : ReadWriteProperty<Any?, ButtonType> {
    private var type: ButtonType? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): ButtonType = type ?: ButtonType.PRIMARY

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: ButtonType) {
        val old = type
        type = value
        if (old != null && old != value) {
            holder().refresh()
        }
    }
}
