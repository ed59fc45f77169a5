// Stand-in for the X5 browser engine's IX5WebViewClientExtension (outside code): reports an X5
// core makes about its pages.
package com.tencent.smtt.export.external.extension.interfaces;

import java.util.HashMap;

public interface IX5WebViewClientExtension {
    void onBlankDetected(HashMap<String, String> data);

    void onPagePerformanceRecord(HashMap<String, String> data);
}
