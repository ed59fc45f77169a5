package com.tencent.wemeet.sdk.appcommon.bluetooth

/**
 * The native BLE client that [BleClientManager] scans for: adapter state and scan results go back
 * to it, with the handle it was created with.
 */
class BleClient(val nativeBleClient: Long) {

    external fun nativeNotifyBluetoothAdapterStateChange(state: Int, nativeBleClient: Long)

    /**
     * [result] is the JSON array of the devices found.
     */
    external fun nativeNotifyScanResult(result: String, nativeBleClient: Long)
}
