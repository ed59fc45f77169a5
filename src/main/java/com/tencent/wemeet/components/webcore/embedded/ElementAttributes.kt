package com.tencent.wemeet.components.webcore.embedded

/** The attributes of an element's tag on the page, by name. */
class ElementAttributes private constructor(private val attrs: Map<String, String>) {

    operator fun get(name: String): String? = attrs[name]

    fun toMap(): Map<String, String> = HashMap(attrs)

    override fun toString(): String = attrs.toString()

    companion object {
        fun from(attrs: Map<String, String>): ElementAttributes = ElementAttributes(HashMap(attrs))
    }
}
