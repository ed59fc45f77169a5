package com.tencent.wemeet.websdk.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import com.tencent.wemeet.sdk.appcommon.Variant;

/**
 * The main-process host of web views that live in the web process: the web process reports page
 * events to it and asks it for cookies and preload settings.
 */
public interface TmWebKitHost extends IInterface {
    String DESCRIPTOR = "com.tencent.wemeet.websdk.internal.TmWebKitHost";

    void createTmWebViewHost(TmWebKitCallback callback);
    void releaseTmWebViewHost(long id);
    void initTmWebView(long id, String coreVersion, TmWebKitCallback callback);
    void unInitTmWebView(long id);
    void onWebViewCreated(long id, boolean isNeedRelease);
    void shouldOverrideUrlLoading(long id, Variant params, TmWebKitCallback callback);
    void onNavigateStateChanged(long id, Variant params);
    void onPageStarted(long id, Variant params);
    void onPageFinished(long id, Variant params);
    void onReceivedError(long id, Variant params);
    void onUpdateVisitedHistory(long id, Variant params);
    Variant shouldInterceptRequest(long id, Variant params);
    void handleJsRequest(long id, String interfaceName, String script, int scriptLength, TmWebKitCallback callback);
    void onProgressChanged(long id, Variant params);
    void onReceivedTitle(long id, Variant params);
    void onDownloadStart(long id, Variant params);
    void createCookieManagerHost();
    void initCookieManagerHost();
    void createWebPreloadServiceHost();
    void initWebPreloadServiceHost();
    void getPreloadConfig(TmWebKitCallback callback);

    abstract class Stub extends Binder implements TmWebKitHost {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The host behind the binder, or null when the binder does not carry one. */
        public static TmWebKitHost asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof TmWebKitHost ? (TmWebKitHost) local : null;
        }
    }
}
