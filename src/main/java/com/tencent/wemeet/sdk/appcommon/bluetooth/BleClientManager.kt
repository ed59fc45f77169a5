/*
 * Scans for Bluetooth LE devices, keeps the ones it sees in mDevices, and sends them to the
 * BleClient as a JSON array through nativeNotifyScanResult. initBluetoothAdapter must run before
 * scanBle, because it fills in the adapter and the lateinit mSettings. After scanBle starts a
 * scan, mScanCallback adds each new device that passes the UUID filter to mDevices. A scheduled
 * executor then posts to the main handler once per scanPeriod to retry the scan and to build and
 * send the report in setDeviceProperty. stopScan stops the scanner and the executor and clears the
 * address filter, the name filter and the period, but it keeps filterUUID and the device cache.
 * broadcastReceiver separately turns adapter state broadcasts into the companion's state codes.
 */
package com.tencent.wemeet.sdk.appcommon.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Base64
import androidx.annotation.RequiresApi
import com.tencent.wemeet.sdk.util.log.logDebug
import com.tencent.wemeet.sdk.util.log.logError
import com.tencent.wemeet.sdk.util.log.logInfo
import java.util.Objects
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

class BleClientManager(bleClient: BleClient) {
    /**
     * Null until initBluetoothAdapter runs; scanBle and stopScan return early while it is null.
     */
    var mBluetoothAdapter: BluetoothAdapter? = null
    /**
     * Built by initBluetoothAdapter, setBleScanMode or scanBle; any use before one of these throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSettings: ScanSettings
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Holds one entry per BluetoothDevice, because BleDev equality compares only dev. It is
     * cleared when a scan starts without a UUID filter; with a filter it is only pruned by age
     * once it grows past MAX_SCAN_CACHE_COUNT.
     */
    internal val mDevices = ArrayList<BleDev>()
    /**
     * Each setScanFilterAddress or setScanFilterName call adds one filter, so repeated calls pile
     * up until resetScanParam or restartScanBleCheck clears the list.
     */
    private val mFilters = ArrayList<ScanFilter>()
    /**
     * When a result arrives with this exact address, onScanResult sends the results and stops the
     * scan.
     */
    var expectAddress: String? = null
    var expectName: String? = null

    private val bleClient: BleClient

    @Volatile
    var isScanning = false
    /**
     * Only read when updateTimeState builds an executor, so a change takes effect at the next
     * scanBle; stopScan sets it back to 500.
     */
    var scanPeriod: Long =
        DEFAULT_SCAN_PERIOD //ms

    private var timer: ScheduledExecutorService? = null
    /**
     * scanBle sets this to 0, and a restart is allowed while it is 0 or 1.
     */
    private var retryTimes = 0
    /**
     * An empty value turns UUID filtering off. A non-empty value is compared case-insensitively
     * with service UUIDs and with the UUID string made from manufacturer data.
     */
    private var filterUUID: String = ""
    /**
     * The mode of the most recent scan; scanBle compares it with the requested mode to detect a
     * switch out of low-power mode.
     */
    private var scanMode: Int = ScanSettings.SCAN_MODE_LOW_LATENCY


    /**
     * Pruning starts only when the cache holds more than this many entries, so 21 or more.
     */
    private val MAX_SCAN_CACHE_COUNT: Int = 20
    /**
     * Age limit in milliseconds (20000) for cached devices while a UUID filter is set.
     */
    private val SCAN_CACHE_VALID_TIME: Int = 20 * 1000
    private val LOW_POWER_TO_LOW_LATENCY_PERIAD = 200L  // 200ms

    companion object {
        const val DEFAULT_SCAN_PERIOD: Long = 500 //ms

        const val BLUETOOTH_ADAPTER_STATE_UNKNOWN = -1
        const val BLUETOOTH_ADAPTER_STATE_ON = 0
        const val BLUETOOTH_ADAPTER_STATE_OFF = 1
        const val BLUETOOTH_ADAPTER_STATE_TURNING_ON = 2
        const val BLUETOOTH_ADAPTER_STATE_TURNING_OFF = 3

        const val BLE_MANUFACTURE_ID = 314

    }

    /**
     * Only dev takes part in equality and hashing. Because of that, contains and indexOf in
     * onScanResult find an earlier entry for the same device even when its ScanResult or time
     * differ.
     */
    class BleDev(
        var dev: BluetoothDevice,
        var scanResult: ScanResult,
        var scanedTime: Long,
        ) {
        override fun equals(that: Any?): Boolean {
            if (this === that) {
                return true
            }

            // The classes must match exactly, so an instance of a subclass never equals a BleDev.
            if (that == null || javaClass != that.javaClass) {
                return false
            }

            var rhs = that as BleDev
            return dev == rhs.dev
        }
        override fun hashCode(): Int {
            return Objects.hash(dev)
        }
    }

    init {
        this.bleClient = bleClient
    }

    /**
     * Every ACTION_STATE_CHANGED intent triggers a native notification. A missing extra (default
     * -1) or an unlisted state is sent as BLUETOOTH_ADAPTER_STATE_UNKNOWN.
     */
    val broadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                // broadcast bluetooth adapter state
                val btAdapterState: Int =
                    intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                var state = BLUETOOTH_ADAPTER_STATE_UNKNOWN
                when (btAdapterState) {
                    BluetoothAdapter.STATE_TURNING_ON -> {
                        state = BLUETOOTH_ADAPTER_STATE_TURNING_ON
                        logInfo("onReceive: BluetoothAdapter STATE_TURNING_ON")
                    }
                    BluetoothAdapter.STATE_ON -> {
                        state = BLUETOOTH_ADAPTER_STATE_ON
                        logInfo("onReceive: BluetoothAdapter STATE_ON")
                    }
                    BluetoothAdapter.STATE_TURNING_OFF -> {
                        state = BLUETOOTH_ADAPTER_STATE_TURNING_OFF
                        logInfo("onReceive: BluetoothAdapter STATE_TURNING_OFF")
                    }
                    BluetoothAdapter.STATE_OFF -> {
                        state = BLUETOOTH_ADAPTER_STATE_OFF
                        logInfo("onReceive: BluetoothAdapter STATE_OFF")
                    }
                    else -> logInfo("onReceive: BluetoothAdapter state:$btAdapterState")
                }
                bleClient.nativeNotifyBluetoothAdapterStateChange(state, bleClient.nativeBleClient)
            }
        }
    }

    @RequiresApi(21)
    fun initBluetoothAdapter(): Int {
        try {
            if (mBluetoothAdapter == null) {
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            }
            mSettings = ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build()
            return 0
        } catch (e: Exception) {
            return 10009
        }
    }

    fun setScanFilterAddress(address: String?) {
        expectAddress = address
        // The filter holds whatever was passed, null included; restartScanBleCheck calls this
        // again with expectAddress.
        val filer = ScanFilter.Builder().setDeviceAddress(address).build()
        mFilters.add(filer)
    }

    fun setScanFilterName(name: String?) {
        expectName = name
        val filer = ScanFilter.Builder().setDeviceName(name).build()
        mFilters.add(filer)
    }

    /**
     * Only one UUID is kept; each call replaces the previous one.
     */
    fun setScanFilterUUID(uuid:String) {
        //todo 暂时只支持单个
        filterUUID = uuid
    }

    /**
     * Accepts modes from -1 up to SCAN_MODE_LOW_LATENCY. Any other value returns false and leaves
     * scanMode and mSettings as they were.
     */
    private fun setBleScanMode(mode:Int): Boolean {
        if (mode < -1 || mode > ScanSettings.SCAN_MODE_LOW_LATENCY) {
            return false
        }
        scanMode = mode
        mSettings = ScanSettings.Builder()
            .setScanMode(mode)
            .build()

        return true
    }

    /**
     * filterUUID and mDevices are left alone, so the UUID filter and the cached devices carry over
     * into the next scan.
     */
    private fun resetScanParam() {
        expectAddress = null
        expectName = null
        scanPeriod = DEFAULT_SCAN_PERIOD
        mFilters.clear()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun scanBle(mode: Int) {
        val mLEScanner = mBluetoothAdapter
        if (mLEScanner == null) {
            logError(Throwable("scanBle failed"), "scanBle failed, bluetooth is not available")
            return
        }

        val scanner = mLEScanner.bluetoothLeScanner
        if (scanner == null) {
            logError(Throwable("scanBle failed"),"scanBle failed, bluetooth is not enabled")
            return
        }

        // switching from low-power to low-latency: report the cached devices first
        if (scanMode == ScanSettings.SCAN_MODE_LOW_POWER && mode == ScanSettings.SCAN_MODE_LOW_LATENCY) {
            // This report runs before checkBleDeviceValid, so it still contains cached devices
            // that are about to be cleared or pruned.
            setDeviceProperty()
        }

        // Without a UUID filter every scan starts from an empty cache. With a filter, old entries
        // are dropped only when the cache is over its size limit.
        checkBleDeviceValid()

        // delay the scan start when leaving the low-power mode
        var delayTime = 0L

        // When leaving low-power mode, startScan is posted 200 ms later. isScanning is set true
        // before that, and the delayed start is skipped if stopScan() runs in the meantime.
        if ((scanMode == ScanSettings.SCAN_MODE_LOW_POWER) && (mode != ScanSettings.SCAN_MODE_LOW_POWER)) {
            delayTime = LOW_POWER_TO_LOW_LATENCY_PERIAD
            logInfo("passive scan mode change to active mode, need set period for scan'" )
        }

        // scanMode is overwritten only after both checks above have compared the new mode with the
        // old one.
        scanMode = mode
        mSettings = ScanSettings.Builder()
            .setScanMode(scanMode)
            .build()

        isScanning = true
        retryTimes = 0
        mHandler.postDelayed({ if (isScanning) scanner.startScan(mFilters, mSettings, mScanCallback) }, delayTime)

        // In low-power mode no executor is started here, so no periodic reports or restarts are
        // scheduled. Reports then come only from an expectAddress match or from a later switch to
        // low latency.
        if (scanMode != ScanSettings.SCAN_MODE_LOW_POWER) {
            updateTimeState()
        }
    }

    private fun checkBleDeviceValid() {
        if (filterUUID.length == 0) {
            mDevices.clear()
        } else if (mDevices.size > MAX_SCAN_CACHE_COUNT) {
            // Example: with 25 cached entries, every entry scanned more than 20000 ms ago is
            // removed. If fewer than 5 are that old, the cache stays above 20.
            val iterator = mDevices.iterator()
            while (iterator.hasNext()) {
                val dev = iterator.next()
                val time = dev.scanedTime
                if (System.currentTimeMillis() - time > SCAN_CACHE_VALID_TIME) {
                    logInfo("checkBleDeviceValid Ble Device invalid , scaned Time::" + dev.scanedTime
                                    + ", device info: " + dev.scanResult.device.toString())
                    iterator.remove()
                }
            }
        }
    }

    private fun restartScanBleCheck() {
        // restart the scan while a UUID filter is set and no device was found, at most twice
        if (filterUUID.length != 0 && mDevices.size <= 0 && retryTimes <= 1 && mBluetoothAdapter != null) {

            logInfo("scanBle Manager is restarting,expectAddress:$expectAddress, expectName:$expectName")

            val scanner = mBluetoothAdapter?.bluetoothLeScanner
            scanner?.stopScan(mScanCallback)
            mFilters.clear()

            // Rebuilds mSettings from the current scanMode; the Boolean result is ignored.
            setBleScanMode(scanMode)
            setScanFilterAddress(expectAddress)
            setScanFilterName(expectName)
            scanner?.startScan(mFilters, mSettings, mScanCallback)
            retryTimes += 1
        }
    }

    /**
     * Each call while scanning replaces the executor with a new one. It runs every scanPeriod ms
     * (500 by default), posting the restart check and then a result push to the main thread.
     * When not scanning, the last executor is shut down.
     */
    private fun updateTimeState() {
        if (isScanning) {
            // The old executor is shut down first, so only one timer per manager posts reports.
            timer?.shutdownNow()
            timer = Executors.newSingleThreadScheduledExecutor()
            // The first run comes one full scanPeriod after scheduling, not at once: 500 ms with
            // the default.
            timer?.scheduleAtFixedRate({
                mHandler.post {
                    // isScanning is checked again on the main thread, because stopScan may run
                    // between the executor firing and the posted block running.
                    if (isScanning) {
                        restartScanBleCheck()
                        logInfo("mDevices.size:" + mDevices.size)
                        setDeviceProperty()
                    }
                }
            }, scanPeriod, scanPeriod, TimeUnit.MILLISECONDS)
        } else {
            timer?.shutdownNow()
        }
    }

    /**
     * If the adapter is null, this returns without touching isScanning, the timer or the scan
     * parameters. If the scanner is missing, the state is still reset.
     */
    fun stopScan() {
        if (mBluetoothAdapter == null) {
            return
        }
        val scanner = mBluetoothAdapter!!.bluetoothLeScanner
        if (scanner == null) {
            logError(Throwable(), "scanBle failed, bluetooth is not enabled.")
            isScanning = false
        }

        if (isScanning) {
            scanner?.stopScan(mScanCallback)
            isScanning = false
        }
        // isScanning is already false here, so this call only shuts down the timer.
        updateTimeState()
        resetScanParam()
    }

    private val mScanCallback: ScanCallback = object : ScanCallback() {
        // A device that fails the UUID filter is never cached, so it is checked again on every
        // later sighting. A device without a name is compared as the string "null".
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val dev = result.device
            val time = System.currentTimeMillis()
            val tempDev = BleDev(dev, result, time)
            if (!mDevices.contains(tempDev)) {
                if (!filterDeviceUUid(tempDev.scanResult.scanRecord)) {
                    return
                }
                val address = tempDev.dev.address
                val name = if (tempDev.dev.name == null) "null" else tempDev.dev.name
                mDevices.add(tempDev)
                if (name.equals(expectName)) {
                    logInfo("find BLE device name: $name, MAC address: $address")
                }
                if (address == expectAddress) {
                    logInfo("find BLE device MAC address: $address")
                    // The report is sent before stopScan, which clears expectAddress, so later
                    // sightings do not send it again.
                    setDeviceProperty()
                    stopScan()
                }

                logDebug("onScanResult: $result")
            } else {
                // For a device seen before, only the timestamp is refreshed; scanResult keeps the
                // first result, including its rssi.
                val deviceIndex = mDevices.indexOf(tempDev)
                val bleDev: BleDev = mDevices[deviceIndex]
                bleDev.scanedTime = System.currentTimeMillis()
            }
        }

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun onScanFailed(errorCode: Int) {
            logInfo("onScanFailed: $errorCode")
        }
    }

    /**
     * Works on a copy of mDevices, so changes to the cache during the loop do not affect the
     * iteration. Each device is built inside its own try, so an exception skips only that device.
     * The JSON is sent through the main handler.
     */
    internal fun setDeviceProperty() {
        val resultArray = JSONArray()
        var deviceList = ArrayList<BleDev>();
        deviceList.addAll(mDevices);

        for(item in deviceList) {
            var device = JSONObject()
            try {
                val scanRecode = item.scanResult.scanRecord
                        if (!filterDeviceUUid(scanRecode)) {
                            continue
                        }
                val time = item.scanedTime
                // The age check applies only when a UUID filter is set. Example: a device last
                // seen 25000 ms ago is left out, while one seen 5000 ms ago is kept.
                if (filterUUID.length > 0 && System.currentTimeMillis() - time > SCAN_CACHE_VALID_TIME) {
                    logInfo("Ble Device invalid , scaned Time::" + item.scanedTime
                                    + ", device info: " + item.scanResult.device.toString())
                    continue
                }
                var uuidList = scanRecode.serviceUuids
                if (uuidList != null) {
                    var uuidArray = JSONArray()
                    for (uuid in uuidList) {
                        uuidArray.put(uuid.toString())
                    }

                    device.put("service-uuid", uuidArray)
                }
                device.put("device-id", item.dev.address)

                // 删除结尾的空格的
                val deviceName = if (item.dev.name == null) "null" else item.dev.name.trim().trimEnd()
                var ble_device_name:String? = ""
                // Manufacturer data under BLE_MANUFACTURE_ID is used as the name only when three
                // things hold: a UUID filter is set, the device has no name, and that data is
                // present. Otherwise the trimmed name, or "null", is used.
                ble_device_name =
                    if ((filterUUID.length > 0) && ((scanRecode.getManufacturerSpecificData(BLE_MANUFACTURE_ID) != null)
                                    && (item.dev.name == null))) {
                        BleUtils.getManufactureCustomData(scanRecode.getManufacturerSpecificData(BLE_MANUFACTURE_ID)!!)
                    }
                    else {
                        deviceName
                    }


                device.put("name", ble_device_name)
                device.put("rssi", item.scanResult.rssi)
                val ipDatas = scanRecode.manufacturerSpecificData
                var advertiseData = JSONArray()
                if (ipDatas != null) {
                    for (i in 0 until ipDatas.size()) {
                        val ipdata = ipDatas.valueAt(i)
                        advertiseData.put(Base64.encodeToString(ipdata, Base64.DEFAULT))
                    }
                }

                if (expectAddress != null) {
                    // Checks the size of the whole cache, not how many devices made it into this
                    // report.
                    if (expectAddress!!.length > 0 && mDevices.size == 1) {
                        device.put("filter_device_id", true)
                    }
                }
                device.put("has_filter_uuid", filterUUID.length > 0)
                device.put("advertise-data", advertiseData)

                // When a UUID filter is set and there is no advertised local name, the name chosen
                // above is used instead; otherwise a missing name is sent as "null".
                val local_name = scanRecode.deviceName
                device.put("local-name",
                    (if (filterUUID.length > 0 && local_name == null) ble_device_name else local_name)
                        ?: "null")

                val serviceData = item.scanResult.scanRecord.serviceData
                val serviceDataObject = JSONObject()
                for ((key, value) in serviceData) {
                    val str = Base64.encodeToString(value, Base64.DEFAULT)
                    serviceDataObject.put(key.toString(), str)
                }
                device.put("service-data", serviceDataObject)

                // isConnectable needs API 26, so older devices always report false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    device.put("connectable", item.scanResult.isConnectable)
                } else {
                    device.put("connectable", false)
                }

                resultArray.put(device)
            } catch (e: Exception) {
                logError(e, "after scan ble device setDeviceProperty")
            }
        }

        logDebug("ble android scan result:$resultArray")
        
        mHandler.post(Runnable {
            bleClient.nativeNotifyScanResult(resultArray.toString(), bleClient.nativeBleClient)
        })
    }

    /**
     * Returns true when no filter is set. Otherwise it returns true if a service UUID matches, or
     * if the string made by BleUtils.toUuidString from manufacturer data under BLE_MANUFACTURE_ID
     * matches; both checks ignore case. The loop does not stop at the first match, but the result
     * is the same.
     */
    internal fun filterDeviceUUid(scanRecode: ScanRecord): Boolean{
        var IsFindTargetDevice = false

        val uuidList = scanRecode.serviceUuids
        //校验 UUID
        if (uuidList != null) {
            for (uuid in uuidList) {
                if (filterUUID.length > 0 && filterUUID.equals(uuid.toString(), true)) {
                    IsFindTargetDevice = true
                }
            }
        }
        //校验厂商自定义数据
        val ipData = scanRecode.getManufacturerSpecificData(BLE_MANUFACTURE_ID)
        if ((ipData != null) && (ipData.size != 0)) {
           val hexString = BleUtils.toUuidString(ipData)
           if (filterUUID.length > 0 && filterUUID.equals(hexString, true)) {
               IsFindTargetDevice = true
           }
        }

        return (filterUUID.length == 0 || IsFindTargetDevice)
     }

     /**
      * Searches only cached devices, returning the first exact address match or null when the
      * device is not in mDevices.
      */
     fun getBluetoothDevice(address:String): BluetoothDevice? {

        for (item in mDevices) {
            if ((address == item.dev.address) ) {
               return item.dev
            }
        }

        return null
    }

}
