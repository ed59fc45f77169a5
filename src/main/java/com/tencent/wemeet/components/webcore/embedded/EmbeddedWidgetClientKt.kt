/*
 * Extension that turns an EmbeddedElement into an X5 widget client, each call building a new
 * EmbeddedWidgetClientAdapter.
 */
package com.tencent.wemeet.components.webcore.embedded

import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidgetClient

fun EmbeddedElement.createClient(): IEmbeddedWidgetClient {
    return wrapClient(this)
}

private fun wrapClient(element: EmbeddedElement): IEmbeddedWidgetClient {
    return EmbeddedWidgetClientAdapter(element)
}
