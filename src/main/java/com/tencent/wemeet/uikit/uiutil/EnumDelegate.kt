/*
 * Backs a message's MessageType property, which starts at INFO. It calls the holder's refresh only
 * when the value actually changes.
 */
package com.tencent.wemeet.uikit.uiutil

import com.tencent.wemeet.uikit.theme.ThemeAware
import com.tencent.wemeet.uikit.widget.message.MessageType
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A message's MessageType: a change restyles the holder.
 */
class EnumDelegate(private val holder: () -> ThemeAware) : ReadWriteProperty<Any?, MessageType> {
    private var type = MessageType.INFO

    override fun getValue(thisRef: Any?, property: KProperty<*>): MessageType = type

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: MessageType) {
        // Setting the same type again skips an unneeded restyle.
        if (type == value) return
        type = value
        holder().refresh()
    }
}
