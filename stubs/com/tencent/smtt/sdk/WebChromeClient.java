// Stand-in for the X5 browser engine's WebChromeClient (outside code): the platform's client,
// which hands the page title on in the X5 form when the view is an X5 WebView.
package com.tencent.smtt.sdk;

public class WebChromeClient extends android.webkit.WebChromeClient {
    @Override
    public void onReceivedTitle(android.webkit.WebView view, String title) {
        if (view instanceof WebView) {
            onReceivedTitle((WebView) view, title);
        }
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
