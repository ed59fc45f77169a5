/*
 * Builds property delegates that hold no value of their own: each get and set goes through a
 * ValueProvider to the view. create also registers a StyleableBinding on the host, so
 * AttributeBinder can later set the same property from XML. The other objects either forward to
 * create or only wrap the provider.
 */
package com.tencent.wemeet.sdk.uikit.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in a view by its ValueProvider.
 */
private class ProviderProperty<T>(private val provider: ValueProvider) : ReadWriteProperty<Any?, T> {
    /**
     * The cast is unchecked, so a provider value of the wrong type fails only where the caller
     * uses it as T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = provider.get() as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = provider.set(value)
}

/**
 * Properties that XML attributes can set: each registers its attribute index on the host.
 */
object DelegateFactory {
    fun <T> create(
        host: Styleable,
        index: Int,
        provider: ValueProvider,
        valueClass: Class<T>,
        type: StyleableType
    ): ReadWriteProperty<Any?, T> {
        // Registration happens when the delegate is made, so the delegate has to exist before
        // AttributeBinder.bind runs.
        host.bindStyleable(StyleableBinding(index, valueClass, type) { provider.set(it) })
        return ProviderProperty(provider)
    }

    fun <T> delegate(
        host: Styleable,
        index: Int,
        provider: ValueProvider,
        valueClass: Class<T>,
        type: StyleableType
    ): ReadWriteProperty<Any?, T> = create(host, index, provider, valueClass, type)
}

object StyleableDelegates {
    fun <T> create(
        host: Styleable,
        index: Int,
        provider: ValueProvider,
        valueClass: Class<T>,
        type: StyleableType
    ): ReadWriteProperty<Any?, T> = DelegateFactory.create(host, index, provider, valueClass, type)
}

/**
 * Properties of a view that no attribute sets.
 */
object PropertyDelegates {
    /**
     * Registers no binding, so XML attributes never reach this property.
     */
    fun <T> of(provider: ValueProvider): ReadWriteProperty<Any?, T> = ProviderProperty(provider)
}

object LazyDelegateFactory {
    fun <T> create(provider: ValueProvider): ReadWriteProperty<Any?, T> = ProviderProperty(provider)
}
