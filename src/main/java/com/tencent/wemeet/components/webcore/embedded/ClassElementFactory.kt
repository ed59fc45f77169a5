/*
 * Creates elements by asking the main process, via RemoteElementHolder.client, to build the given
 * class, and wraps the returned remote handle in SafeEmbeddedElement; returns null without client
 * or handle.
 */
package com.tencent.wemeet.components.webcore.embedded

import com.tencent.wemeet.sdk.element.toElementClass

/**
 * 使用类创建Element的创建器
 */
internal class ClassElementFactory<T : EmbeddedElement>(private val clazz: Class<T>) :
    ElementFactory {

    override fun createEmbeddedElement(
        name: String,
        attrs: ElementAttributes
    ): EmbeddedElement? {
        // 这里通知主进程创建element，并返回主进程的element Binder接口
        val service = RemoteElementHolder.client ?: return null

        val remoteElement = service.createElement(clazz.toElementClass(), attrs.toMap()) ?: return null
        return SafeEmbeddedElement(remoteElement)
    }
}
