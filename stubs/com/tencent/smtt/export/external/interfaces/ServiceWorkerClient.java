// Stand-in for the X5 browser engine's ServiceWorkerClient (outside code): by default a request is
// loaded normally, not answered here.
package com.tencent.smtt.export.external.interfaces;

public class ServiceWorkerClient {
    public WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
        return null;
    }
}
