/*
 * Applies a Styleable view's XML attributes. bind obtains the TypedArray for the given styleable
 * and walks the bindings the view's properties registered. For each attribute present, it reads
 * the value according to the binding's StyleableType and hands it to that binding's setter.
 * bindAttributes and applyAttributes simply forward to bind. Call it after the view's delegated
 * properties are created, because bindings registered later are missed.
 */
package com.tencent.wemeet.sdk.uikit.util

import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View

/**
 * Reads a view's XML attributes and sets the properties registered for them; attributes that are
 * absent leave their property alone.
 */
object AttributeBinder {
    fun <V> bind(view: V, attrs: AttributeSet?, defStyleAttr: Int, styleable: IntArray) where V : View, V : Styleable {
        // Values come from the XML attributes first and then from the style in defStyleAttr; no
        // default style resource is used.
        val typedArray = view.context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0)
        try {
            view.getStyleableBindings().forEach { binding ->
                if (typedArray.hasValue(binding.index)) {
                    // The hasValue check stops absent attributes from writing read defaults such
                    // as 0 or false over the property.
                    binding.setter(read(typedArray, binding))
                }
            }
        } finally {
            // In a finally block, so the array is recycled even when a setter throws.
            typedArray.recycle()
        }
    }

    fun <V> bindAttributes(view: V, attrs: AttributeSet?, defStyleAttr: Int, styleable: IntArray) where V : View, V : Styleable =
        bind(view, attrs, defStyleAttr, styleable)

    fun <V> applyAttributes(view: V, attrs: AttributeSet?, defStyleAttr: Int, styleable: IntArray) where V : View, V : Styleable =
        bind(view, attrs, defStyleAttr, styleable)

    private fun read(typedArray: TypedArray, binding: StyleableBinding): Any? {
        val index = binding.index
        return when (binding.type) {
            StyleableType.COLOR -> typedArray.getColor(index, 0)
            StyleableType.REF -> typedArray.getResourceId(index, 0)
            StyleableType.INTEGER -> typedArray.getInt(index, 0)
            StyleableType.DIMENSION -> typedArray.getDimensionPixelSize(index, 0)
            // UNKNOWN picks the read method by the property's class, boxed or primitive. Any other
            // class is read as text, which may be null.
            StyleableType.UNKNOWN -> when (binding.valueClass) {
                java.lang.Boolean::class.java, Boolean::class.javaPrimitiveType -> typedArray.getBoolean(index, false)
                java.lang.Integer::class.java, Int::class.javaPrimitiveType -> typedArray.getInt(index, 0)
                java.lang.Float::class.java, Float::class.javaPrimitiveType -> typedArray.getFloat(index, 0f)
                else -> typedArray.getText(index)
            }
        }
    }
}
