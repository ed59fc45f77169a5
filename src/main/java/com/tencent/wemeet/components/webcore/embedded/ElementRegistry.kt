package com.tencent.wemeet.components.webcore.embedded

import java.util.concurrent.ConcurrentHashMap

/** Creates the element for a tag. */
fun interface ElementFactory {
    fun createEmbeddedElement(name: String, attrs: ElementAttributes): EmbeddedElement?
}

/**
 * The element tags the web core knows, each with its factory. Names are kept in lower case, the
 * form the core looks them up in; a later registration of a name replaces the earlier one.
 */
object ElementRegistry {
    private val factories = ConcurrentHashMap<String, ElementFactory>()

    fun register(name: String, factory: ElementFactory) {
        factories[name.lowercase()] = factory
    }

    fun findFactory(name: String): ElementFactory? = factories[name.lowercase()]

    fun elementNames(): List<String> = factories.keys.toList()
}
