// Stand-in for the X5 browser engine's WebView (outside code): the platform's android.webkit.WebView
// does the work. No X5 core is on this machine, so there is no X5 extension.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewClientExtension;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

public class WebView extends android.webkit.WebView {
    private IX5WebViewClientExtension webViewClientExtension;

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Null: the system web view has no X5 extension. */
    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    public void setWebViewClientExtension(IX5WebViewClientExtension extension) {
        webViewClientExtension = extension;
    }

    public IX5WebViewClientExtension getWebViewClientExtension() {
        return webViewClientExtension;
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public static void setDataDirectorySuffix(String suffix) {
        android.webkit.WebView.setDataDirectorySuffix(suffix);
    }
}
