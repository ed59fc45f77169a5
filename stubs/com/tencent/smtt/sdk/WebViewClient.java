// Stand-in for the X5 browser engine's WebViewClient (outside code): the platform's client.
package com.tencent.smtt.sdk;

public class WebViewClient extends android.webkit.WebViewClient {
}
