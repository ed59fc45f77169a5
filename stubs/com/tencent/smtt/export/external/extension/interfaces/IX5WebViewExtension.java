// Stand-in for the X5 browser engine's IX5WebViewExtension (outside code): what an X5 core adds to
// a web view. No X5 core is on this machine, so no web view here has one.
package com.tencent.smtt.export.external.extension.interfaces;

import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidgetClientFactory;

public interface IX5WebViewExtension {
    boolean registerEmbeddedWidget(String[] tagNames, IEmbeddedWidgetClientFactory factory);

    IX5WebViewClientExtension getWebViewClientExtension();

    void setScrollBarFadingEnabled(boolean enabled);
}
