package com.tencent.wemeet.sdk.uikit.util

/**
 * A view whose properties can be set from its XML attributes: each property registers the
 * attribute it reads, and AttributeBinder applies the attributes present.
 */
interface Styleable {
    fun bindStyleable(binding: StyleableBinding)

    fun getStyleableBindings(): List<StyleableBinding>

    companion object {
        fun create(): Styleable = StyleableHost()

        fun createStyleableHost(): Styleable = StyleableHost()
    }
}

/**
 * How an attribute is read from the TypedArray.
 */
enum class StyleableType {
    /** By the property's class: text, boolean, integer or float. */
    UNKNOWN,
    COLOR,
    REF,
    INTEGER,
    DIMENSION
}

/**
 * The attribute at index of the view's styleable, and where its value goes.
 */
class StyleableBinding(
    val index: Int,
    val valueClass: Class<*>,
    val type: StyleableType,
    val setter: (Any?) -> Unit
)

private class StyleableHost : Styleable {
    private val bindings = ArrayList<StyleableBinding>()

    override fun bindStyleable(binding: StyleableBinding) {
        bindings.add(binding)
    }

    override fun getStyleableBindings(): List<StyleableBinding> = bindings
}
