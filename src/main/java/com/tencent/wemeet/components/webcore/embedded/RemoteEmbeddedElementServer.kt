/*
 * Main-process side of the element service: given an element class and string attributes, it
 * builds the element by reflection, wraps it in ElementImplAdapter and returns it as a
 * WebCoreElement. Any failure in casting, parsing or construction is logged and replaced by a
 * NullWebElement, so callers get neither null nor an exception. Factory hands this single object
 * to the IPC layer as its binder.
 */
package com.tencent.wemeet.components.webcore.embedded

import android.os.Bundle
import android.os.IBinder
import com.tencent.wemeet.components.webcore.RemoteWebElementService
import com.tencent.wemeet.components.webcore.WebCoreElement
import com.tencent.wemeet.ipc.BinderFactory
import com.tencent.wemeet.sdk.element.ElementClass
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.lang.reflect.Constructor

internal object RemoteEmbeddedElementServer : RemoteWebElementService.RemoteWebElementStub() {

    override fun createElement(elementClass: ElementClass, attrs: Map<*, *>?): WebCoreElement {
        return kotlin.runCatching {
            val clazz = elementClass.clazz as Class<EmbeddedElement>
            createElement(clazz, attrs?.parseAttrs()).toIRemoteEmbeddedElement()
        }.onFailure {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "[wee] create element error: $elementClass, attrs = ${attrs}", it,
                "unknown_file", "unknown_method", 0
            )
        }
            .getOrNull()
            ?: WebCoreElement.NullWebElement()
    }

    /**
     * Prefers a public constructor taking ElementAttributes, passing attrs even when null;
     * otherwise uses the public no-arg constructor, and if that is missing too the exception ends
     * up as NullWebElement.
     */
    private fun createElement(elementClass: Class<EmbeddedElement>, attrs: ElementAttributes?): EmbeddedElement {
        val constructorWithAttrs = findConstructor(elementClass, ElementAttributes::class.java)
        return if (constructorWithAttrs != null) {
            constructorWithAttrs.newInstance(attrs)
        } else {
            elementClass.newInstance()
        }
    }

    private fun <T : Any> findConstructor(clazz: Class<T>, vararg params: Class<*>): Constructor<out T>? {
        return try {
            clazz.getConstructor(*params)
        } catch (e: NoSuchMethodException) {
            null
        }
    }

    private fun Map<*, *>.parseAttrs(): ElementAttributes = ElementAttributes.from(this as Map<String, String>)

    private fun EmbeddedElement.toIRemoteEmbeddedElement(): WebCoreElement {
        return ElementImplAdapter(this)
    }

    class Factory : BinderFactory {
        override fun createBinder(params: Bundle?, callback: (IBinder) -> Unit) {
            callback.invoke(RemoteEmbeddedElementServer)
        }
    }
}
