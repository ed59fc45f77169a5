// Stand-in for the native side of LocalStatefulViewModel's alert and toast action listener (the
// product's native view-model runtime is not in this tree): the action is recorded.
package com.tencent.wemeet.nativecore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.tencent.wemeet.sdk.appcommon.LocalStatefulViewModel$UIActionListenerImpl", isInAndroidSdk = false)
public class ShadowUIActionListener {
    @Implementation
    protected void nativeOnAction(long callback, int action, long params) {
        NativeCore.record("", -1, "ui_action", action, Handles.value(params).copy());
    }
}
