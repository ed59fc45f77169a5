/*
 * Property delegate for a sheet status that reports every assignment, even of an unchanged value,
 * to delegate.onStatusChanged with the old and new values.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet2

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class StatusObserver(value: SweetSheet.Status, private val delegate: Delegate) : ObservableProperty<SweetSheet.Status>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: SweetSheet.Status, newValue: SweetSheet.Status) = delegate.onStatusChanged(oldValue, newValue)
}
