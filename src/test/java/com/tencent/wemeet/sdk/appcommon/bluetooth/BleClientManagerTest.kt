package com.tencent.wemeet.sdk.appcommon.bluetooth

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import com.tencent.wemeet.nativecore.NativeCore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BleClientManagerTest {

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
        assertEquals(listOf(BleClientManager.BLUETOOTH_ADAPTER_STATE_UNKNOWN), adapterStatesAfter(42))
    }
}
