// Stand-in for the X5 browser engine's X5ProxyWebViewClientExtension (outside code): hands each
// report on to the extension it wraps.
package com.tencent.smtt.export.external.extension.proxy;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewClientExtension;

import java.util.HashMap;

public class X5ProxyWebViewClientExtension implements IX5WebViewClientExtension {
    private final IX5WebViewClientExtension extension;

    public X5ProxyWebViewClientExtension(IX5WebViewClientExtension extension) {
        this.extension = extension;
    }

    @Override
    public void onBlankDetected(HashMap<String, String> data) {
        extension.onBlankDetected(data);
    }

    @Override
    public void onPagePerformanceRecord(HashMap<String, String> data) {
        extension.onPagePerformanceRecord(data);
    }
}
