package com.tencent.wemeet.sdk.element

/** The class of an embedded element, as handed to the process that creates it. */
class ElementClass(val clazz: Class<*>) {
    override fun toString(): String = clazz.name
}

fun Class<*>.toElementClass(): ElementClass = ElementClass(this)
