// Stand-in for the X5 browser engine's IX5WebChromeClient (outside code).
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    /** Told when a full-screen custom view is hidden. */
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
