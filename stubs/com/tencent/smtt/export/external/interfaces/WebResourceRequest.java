// Stand-in for the X5 browser engine's WebResourceRequest (outside code).
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    boolean isRedirect();

    Map<String, String> getRequestHeaders();

    String getMethod();
}
