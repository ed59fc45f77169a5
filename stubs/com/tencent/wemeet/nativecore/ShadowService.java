// Stand-in for the native side of com.tencent.wemeet.sdk.appcommon.Service (the product's native
// services are not in this tree): subscriptions kept and calls recorded by NativeCore.
package com.tencent.wemeet.nativecore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.tencent.wemeet.sdk.appcommon.Service", isInAndroidSdk = false)
public class ShadowService {
    @RealObject
    private Object real;

    @Implementation protected void nativeSubscribe(long service, int event, int callbackId) { NativeCore.subscribe(service, event, real, callbackId); }
    @Implementation protected void nativeUnsubscribe(long service, int event) { NativeCore.unsubscribe(service, event); }
    @Implementation protected void nativeUnsubscribeAll(long service) { NativeCore.unsubscribe(service, null); }
    @Implementation protected void nativeCall(long service, int method, long params, long result) { NativeCore.call(service, method, params, result); }
}
