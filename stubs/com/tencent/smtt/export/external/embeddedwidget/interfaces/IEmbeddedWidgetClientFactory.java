// Stand-in for the X5 browser engine's IEmbeddedWidgetClientFactory (outside code): makes the
// client for an embedded element of a registered tag, or null.
package com.tencent.smtt.export.external.embeddedwidget.interfaces;

import java.util.Map;

public interface IEmbeddedWidgetClientFactory {
    IEmbeddedWidgetClient createWidget(String tagName, Map<String, String> attributes, IEmbeddedWidget widget);
}
