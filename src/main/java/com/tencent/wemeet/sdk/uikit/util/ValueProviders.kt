package com.tencent.wemeet.sdk.uikit.util

import android.text.method.MovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * Reads and writes one property of a view that is looked up only when first needed.
 */
interface ValueProvider {
    fun get(): Any?

    fun set(value: Any?)
}

/**
 * The text of a TextView.
 */
open class TextValueProvider(private val view: () -> TextView) : ValueProvider {
    override fun get(): Any? = view().text

    override fun set(value: Any?) {
        view().text = value as CharSequence?
    }
}

class LazyValueProvider(view: () -> TextView) : TextValueProvider(view)

class TextDelegateFactory(view: () -> TextView) : TextValueProvider(view)

class TextViewDelegateFactory(view: () -> TextView) : TextValueProvider(view)

/**
 * The text colour of a TextView.
 */
open class TextColorValueProvider(private val view: () -> TextView) : ValueProvider {
    override fun get(): Any? = view().currentTextColor

    override fun set(value: Any?) {
        view().setTextColor(value as Int)
    }
}

class ColorDelegateFactory(view: () -> TextView) : TextColorValueProvider(view)

/**
 * The image resource of an ImageView; reads give the last one set (0 before).
 */
open class ImageResourceValueProvider(private val view: () -> ImageView) : ValueProvider {
    private var resId = 0

    override fun get(): Any? = resId

    override fun set(value: Any?) {
        resId = value as Int
        view().setImageResource(resId)
    }
}

class ResourceDelegateFactory(view: () -> ImageView) : ImageResourceValueProvider(view)

/**
 * Whether a view is VISIBLE; false makes it GONE.
 */
open class VisibilityValueProvider(private val view: () -> View) : ValueProvider {
    override fun get(): Any? = view().visibility == View.VISIBLE

    override fun set(value: Any?) {
        view().visibility = if (value as Boolean) View.VISIBLE else View.GONE
    }
}

class BooleanDelegateFactory(view: () -> View) : VisibilityValueProvider(view)

/**
 * The maximum line count of a TextView.
 */
open class MaxLinesValueProvider(private val view: () -> TextView) : ValueProvider {
    override fun get(): Any? = view().maxLines

    override fun set(value: Any?) {
        view().maxLines = value as Int
    }
}

class IntDelegateFactory(view: () -> TextView) : MaxLinesValueProvider(view)

class MovementMethodValueProvider(private val view: () -> TextView) : ValueProvider {
    override fun get(): Any? = view().movementMethod

    override fun set(value: Any?) {
        view().movementMethod = value as MovementMethod?
    }
}

/**
 * The click listener of a view; reads give the last one set.
 */
open class OnClickListenerValueProvider(private val view: () -> View) : ValueProvider {
    private var listener: View.OnClickListener? = null

    override fun get(): Any? = listener

    override fun set(value: Any?) {
        listener = value as View.OnClickListener?
        view().setOnClickListener(listener)
    }
}

class ViewDelegateFactory(view: () -> View) : OnClickListenerValueProvider(view)
