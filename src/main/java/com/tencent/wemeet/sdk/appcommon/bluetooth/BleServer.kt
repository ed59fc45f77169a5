/*
 * Starts and stops a non-connectable BLE advertisement whose manufacturer-specific data holds the
 * bytes of a hex uuid followed by the bytes of a broadcast string. init first checks the advertise
 * permission and builds the settings and payload. It then calls closeServer to stop any earlier
 * advertising and cancel any pending start, and posts the real start one second later on the main
 * looper. The outcome arrives later through mAdvertiseCallback, which is the only place
 * broadcastStarted becomes true; closeServer and a start failure set it back to false. Permission
 * and state checks are delegated to CheckBluetoothPermissions, and its non-zero codes are returned
 * unchanged.
 */
package com.tencent.wemeet.sdk.appcommon.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattServer
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.bluetooth.le.BluetoothLeAdvertiser
import android.os.Handler
import android.os.Looper
import com.tencent.wemeet.sdk.app.AppContextHolder

internal class BleServer {

    private val TAG = BleServer::class.java.simpleName

    /**
     * Becomes true only in onStartSuccess. It therefore stays false for at least the one-second
     * delay after init returns, and whenever the start fails.
     */
    var broadcastStarted = false
    private val mCheckBluetoothPermissions = CheckBluetoothPermissions()

    /**
     * Same success value that CheckBluetoothPermissions returns, so comparing against it catches
     * any of that class's error codes.
     */
    private var BLUETOOTH_LE_OK = 0
    private val INVALID_DATA = 10014

    private var mBluetoothLeAdvertiser: BluetoothLeAdvertiser? = null
    private var mBluetoothGattServer: BluetoothGattServer? = null
    private val mStartHandler = Handler(Looper.getMainLooper())

    fun checkBluetoothAdvertiseState(): Int {
        val resultCode = mCheckBluetoothPermissions.checkBluetoothState()
        if (resultCode != BLUETOOTH_LE_OK) {
            return resultCode
        }
        return checkBluetoothAdvertisePermission()
    }

    private val BLE_MANUFACTURE_ID = 0x13A

    fun checkBluetoothAdvertisePermission() : Int {
        return mCheckBluetoothPermissions.checkBluetoothAdvertisePermission(AppContextHolder.appContext)
    }


    fun init(uuid: String, broadcastData: String,advertiseMode:Int): Int {

        val resultCode = checkBluetoothAdvertisePermission()
        if (resultCode != BLUETOOTH_LE_OK) {
            com.tencent.wemeet.sdk.util.log.logInfo("$TAG init, bluetooth advertise not granted with code $resultCode")
            return resultCode
        }

        com.tencent.wemeet.sdk.util.log.logInfo("start ble broadcast,uuid:%s,broadcastData:%s, advertiseMode:%d".format(uuid,broadcastData,advertiseMode))

        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

        //check broadcastData
        if (broadcastData.isEmpty()) {
            return INVALID_DATA
        }

        val settings = AdvertiseSettings.Builder()
            .setAdvertiseMode(advertiseMode)
            .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
            .setConnectable(false)
            .build()

        // An empty uuid returns success without posting a start and without stopping an earlier
        // advertisement.
        if (uuid.isEmpty()) {
            return BLUETOOTH_LE_OK
        }

        val serviceUuidBytes = BleUtils.hexToByteArray(uuid)
        // Payload layout is uuid bytes first, then the bytes of broadcastData. A 32-digit uuid
        // gives the 16-byte prefix that BleUtils.getManufactureCustomData skips.
        val advertisingData = broadcastData.toByteArray().let { serviceUuidBytes + it }

        val data = AdvertiseData.Builder()
            .setIncludeTxPowerLevel(true)
            .addManufacturerData(BLE_MANUFACTURE_ID, advertisingData)
            .build()

        //开启一个BLE广报
        mBluetoothLeAdvertiser = bluetoothAdapter.bluetoothLeAdvertiser

        // Cancels a pending start and stops advertising tied to mAdvertiseCallback before the new
        // start is posted. Repeated init calls therefore leave at most one start queued.
        closeServer()

        mStartHandler.postDelayed({
            mBluetoothLeAdvertiser?.startAdvertising(settings,data, null,mAdvertiseCallback)
        },1000)

        return BLUETOOTH_LE_OK
    }

    fun closeServer() {
        com.tencent.wemeet.sdk.util.log.logInfo("stop ble broadcast")
        mStartHandler.removeCallbacksAndMessages(null)
        mBluetoothGattServer?.clearServices()
        mBluetoothGattServer?.close()
        // Android matches the advertisement to stop by its callback instance, so this must be the
        // same object that was passed to startAdvertising.
        mBluetoothLeAdvertiser?.stopAdvertising(mAdvertiseCallback)
        broadcastStarted = false

    }


    private val mAdvertiseCallback: AdvertiseCallback = object : AdvertiseCallback() {
        override fun onStartSuccess(settingsInEffect: AdvertiseSettings) {
            com.tencent.wemeet.sdk.util.log.logInfo("BLE广播开启成功")
            broadcastStarted = true
        }

        override fun onStartFailure(errorCode: Int) {
            com.tencent.wemeet.sdk.util.log.logInfo("BLE广播开启失败,错误码:" + errorCode)
            broadcastStarted = false
        }
    }


}
