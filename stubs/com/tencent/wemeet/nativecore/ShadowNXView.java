// Stand-in for the native side of com.tencent.wemeet.nxui.NXView (the product's NX core is not in
// this tree): a node's size, and the input its view sends, recorded and answered (NXCore).
package com.tencent.wemeet.nativecore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.tencent.wemeet.nxui.NXView", isInAndroidSdk = false)
public class ShadowNXView {
    @Implementation
    protected static long nativeOnMeasure(long nativeNxView, long constraints) {
        return NXCore.measure(nativeNxView, constraints);
    }

    @Implementation
    protected static void nativeDispatchEvent(long nativeNxView, long eventId, long event, long result) {
        NXCore.dispatch(nativeNxView, eventId, event, result);
    }
}
