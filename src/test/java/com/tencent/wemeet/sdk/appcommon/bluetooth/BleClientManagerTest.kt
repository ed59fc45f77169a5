/*
 * Drives BleClientManager under Robolectric in two ways. The adapter state tests feed
 * ACTION_STATE_CHANGED broadcasts straight to its receiver and compare the ids NativeCore records
 * under kind "ble_adapter_state" with the manager's own state constants. The scan test starts,
 * switches and stops a scan against a shadow adapter, then checks that no LE scan is left
 * registered. Each test builds its own manager around a BleClient with handle 1.
 */
package com.tencent.wemeet.sdk.appcommon.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanSettings
import android.content.Intent
import com.tencent.wemeet.nativecore.NativeCore
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BleClientManagerTest {

    /**
     * Returns only the state ids recorded during this call. The record count is taken before the
     * broadcasts, so older entries are dropped. One intent per given platform state is then
     * delivered synchronously, in the given order.
     */
    private fun adapterStatesAfter(vararg platformStates: Int): List<Int> {
        val manager = BleClientManager(BleClient(1L))
        val before = NativeCore.records().size
        platformStates.forEach {
            manager.broadcastReceiver.onReceive(
                RuntimeEnvironment.getApplication(),
                Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, it)
            )
        }
        return NativeCore.records().drop(before).filter { it.kind == "ble_adapter_state" }.map { it.id }
    }

    @Test
    fun adapterStatesReachTheClientInTheCoresCodes() {
        assertEquals(
            listOf(BleClientManager.BLUETOOTH_ADAPTER_STATE_ON, BleClientManager.BLUETOOTH_ADAPTER_STATE_TURNING_OFF, BleClientManager.BLUETOOTH_ADAPTER_STATE_OFF),
            adapterStatesAfter(BluetoothAdapter.STATE_ON, BluetoothAdapter.STATE_TURNING_OFF, BluetoothAdapter.STATE_OFF)
        )
    }

    @Test
    fun anUnknownStateIsReportedAsUnknown() {
        // 42 matches none of the BluetoothAdapter state constants, so it reaches the fallback
        // mapping.
        assertEquals(listOf(BleClientManager.BLUETOOTH_ADAPTER_STATE_UNKNOWN), adapterStatesAfter(42))
    }

    @Test
    fun aStopJustAfterLeavingLowPowerLeavesNoScanRunning() {
        // The shadow adapter is enabled and initBluetoothAdapter is called before any scanBle, so
        // the scans below run against Robolectric's shadow LE scanner.
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val manager = BleClientManager(BleClient(1L))
        manager.initBluetoothAdapter()
        manager.scanBle(ScanSettings.SCAN_MODE_LOW_POWER)
        ShadowLooper.idleMainLooper()

        // The stop follows the mode switch with no idle in between. Advancing the main looper by
        // one second then runs whatever the switch posted, and the shadow scanner must still list
        // no active scans.
        manager.scanBle(ScanSettings.SCAN_MODE_LOW_LATENCY)
        manager.stopScan()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        assertTrue(shadowOf(adapter.bluetoothLeScanner).activeScans.isEmpty())
    }
}
