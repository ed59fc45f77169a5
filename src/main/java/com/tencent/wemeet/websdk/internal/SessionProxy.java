/*
 * Declares the calls the main process makes on a web-process session. Each web view call is keyed
 * by a long id, and results that need waiting on come back through a TmWebKitCallback. The Stub
 * attaches itself under DESCRIPTOR so asInterface can hand back the same object.
 */
package com.tencent.wemeet.websdk.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import com.tencent.wemeet.sdk.appcommon.Variant;

/**
 * The web process's side of a web kit session: the main-process host drives the web views that
 * live there and reaches its cookie store through it.
 */
public interface SessionProxy extends IInterface {
    /**
     * Must be the same string in attachInterface and queryLocalInterface, or asInterface returns
     * null.
     */
    String DESCRIPTOR = "com.tencent.wemeet.websdk.internal.SessionProxy";

    void createWebView(long id);
    void releaseWebView(long id);
    void getUrl(long id, TmWebKitCallback callback);
    void loadUrl(long id, String url);
    void reload(long id);
    void stopLoading(long id);
    void evaluateJavascript(long id, String script, int callId, TmWebKitCallback callback);
    void addJavascriptInterface(long id, String interfaceName);
    void removeJavascriptInterface(long id, String interfaceName);
    void clearCache(long id, boolean includeDiskFiles);
    void clearFormData(long id);
    void clearHistory(long id);
    void clearView(long id);
    void goBack(long id);
    void goForward(long id);
    void canGoBack(long id, TmWebKitCallback callback);
    void canGoForward(long id, TmWebKitCallback callback);
    void registerDownloadListener(long id);
    void unregisterDownloadListener(long id);
    void setJavaScriptEnabled(long id, boolean isEnabled);
    void setUserAgentString(long id, String userAgent);
    void getUserAgentString(long id, TmWebKitCallback callback);
    void setAppCachePath(long id, String path);
    void setAppCacheEnabled(long id, boolean cacheEnabled);
    void setDebugEnabled(long id, boolean debugEnabled);
    void getProgress(long id, TmWebKitCallback callback);
    void sendParams(long id, Variant params);
    /**
     * The cookie calls take no id: they act on the session's cookie store, not on one web view;
     * only getCookies returns its answer directly.
     */
    void setCookies(String url, Variant params);
    Variant getCookies(String url);
    void removeAllCookies(TmWebKitCallback callback);

    abstract class Stub extends Binder implements SessionProxy {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The session behind the binder, or null when the binder does not carry one. */
        public static SessionProxy asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Non-null only when the binder is a local object that attached this descriptor; a
            // binder from another process answers queryLocalInterface with null, so this returns
            // null for it.
            return local instanceof SessionProxy ? (SessionProxy) local : null;
        }
    }
}
