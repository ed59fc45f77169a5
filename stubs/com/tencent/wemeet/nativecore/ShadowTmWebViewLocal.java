// Stand-in for the native side of com.tencent.wemeet.websdk.internal.TmWebViewLocal (the product's
// native browser core is not in this tree): the core keeps each page's web view by its native ref
// and hears the page's JavaScript requests and its load (see NativeCore.navigate, NativeCore.jsRequest,
// NativeCore.pageLoad).
package com.tencent.wemeet.nativecore;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.tencent.wemeet.websdk.internal.TmWebViewLocal", isInAndroidSdk = false)
public class ShadowTmWebViewLocal {
    @Implementation
    protected static long nativeInit(long nativeRef,
            @ClassName("com.tencent.wemeet.websdk.internal.TmWebViewLocal") Object local) {
        return NativeCore.initWebView(nativeRef, local);
    }

    @Implementation
    protected static void nativeUnInit(long nativePtr) {
        NativeCore.unInitWebView(nativePtr);
    }

    @Implementation
    protected static void nativeHandleJsRequest(long nativePtr, long params) {
        NativeCore.jsRequest(nativePtr, Handles.value(params).copy());
    }

    @Implementation
    protected static void nativeOnPageStarted(long nativePtr, long params) {
        NativeCore.pageLoad(nativePtr, "started", Handles.value(params).copy());
    }

    @Implementation
    protected static void nativeOnPageFinished(long nativePtr, long params) {
        NativeCore.pageLoad(nativePtr, "finished", Handles.value(params).copy());
    }

    @Implementation
    protected static void nativeOnReceivedError(long nativePtr, long params) {
        NativeCore.pageLoad(nativePtr, "error", Handles.value(params).copy());
    }
}
