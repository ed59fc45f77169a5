package com.tencent.wemeet.uikit.uiutil

import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch
import com.tencent.wemeet.uikit.widget.table.WMExpandTableItem
import com.tencent.wemeet.uikit.widget.table.WMTableItem
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The content title of a table item; the description is fitted again to the new title width.
 */
class CharSequenceProperty(private val item: () -> WMTableItem) : ReadWriteProperty<Any?, CharSequence> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): CharSequence = item().getContentView().text

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: CharSequence) {
        item().getContentView().text = value
        item().adjustDescLayout(force = false)
    }
}

/**
 * A text shown in a table item's description (its description or operation text): kept, and the
 * description redrawn.
 */
class DescTextProperty(private val item: () -> WMTableItem) : ReadWriteProperty<Any?, CharSequence> {
    private var text: CharSequence = ""

    override fun getValue(thisRef: Any?, property: KProperty<*>): CharSequence = text

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: CharSequence) {
        text = value
        item().updateDescVisibility()
    }
}

/**
 * The description of an expandable table item: shown in its text and the expand state worked out
 * again.
 */
class DescTextDelegate(private val item: () -> WMExpandTableItem) : ReadWriteProperty<Any?, CharSequence> {
    private var text: CharSequence = ""

    override fun getValue(thisRef: Any?, property: KProperty<*>): CharSequence = text

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: CharSequence) {
        text = value
        item().expandDesc.text = value
        item().updateExpandState()
    }
}

/**
 * Whether a switch is on.
 */
class SwitchOnDelegate(private val switch: () -> WMSwitch) : ReadWriteProperty<Any?, Boolean> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = switch().isSwitchOn

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        switch().isSwitchOn = value
    }
}

/**
 * The listener a switch tells of its changes.
 */
class CheckedChangeListenerDelegate(private val switch: () -> WMSwitch) :
    ReadWriteProperty<Any?, WMSwitch.OnCheckedChangedListener?> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): WMSwitch.OnCheckedChangedListener? =
        switch().onCheckedChangedListener

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: WMSwitch.OnCheckedChangedListener?) {
        switch().onCheckedChangedListener = value
    }
}
