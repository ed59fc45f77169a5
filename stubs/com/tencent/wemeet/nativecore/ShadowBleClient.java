// Stand-in for the native side of com.tencent.wemeet.sdk.appcommon.bluetooth.BleClient (the
// product's native BLE client is not in this tree): what the platform reports is recorded.
package com.tencent.wemeet.nativecore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.tencent.wemeet.sdk.appcommon.bluetooth.BleClient", isInAndroidSdk = false)
public class ShadowBleClient {
    @Implementation
    protected void nativeNotifyBluetoothAdapterStateChange(int state, long nativeBleClient) {
        NativeCore.record("bluetooth", -1, "ble_adapter_state", state, null);
    }

    @Implementation
    protected void nativeNotifyScanResult(String result, long nativeBleClient) {
        NativeCore.record("bluetooth", -1, "ble_scan_result", 0, Value.of(result));
    }
}
