package com.tencent.wemeet.sdk.uikit.util

import android.view.View
import android.widget.TextView
import kotlin.properties.ReadWriteProperty

/**
 * A property kept in a view through its binder.
 */
fun <T> viewDelegate(binder: ValueProvider): ReadWriteProperty<Any?, T> = PropertyDelegates.of(binder)

class TextBinder(view: () -> TextView) : TextValueProvider(view)

/**
 * The gravity of a TextView's text.
 */
class TextGravityBinder(private val view: () -> TextView) : ValueProvider {
    override fun get(): Any? = view().gravity

    override fun set(value: Any?) {
        view().gravity = value as Int
    }
}

/**
 * The click listener of a view; reads give the last one set.
 */
class ClickListenerBinder(private val view: () -> View) : ValueProvider {
    private var listener: View.OnClickListener? = null

    override fun get(): Any? = listener

    override fun set(value: Any?) {
        listener = value as View.OnClickListener?
        view().setOnClickListener(listener)
    }
}
