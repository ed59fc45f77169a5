/*
 * Runs a Bluetooth LE scan for a BleClient and passes the devices it finds back to that client as
 * XcastVariant data. Callers set name or address filters, then call scanBle, which starts a
 * low-latency scan and arms a main-looper timer of scanPeriod milliseconds. The scan callback adds
 * each newly seen device to mDevices, and a match on expectAddress stops the scan early. When the
 * timer fires, stopScan ends the scan and setDeviceProperty converts mDevices and hands them to
 * the client's native side. getBluetoothDevice can then look up a found device by its address.
 */
package com.tencent.xcast.audio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.SparseArray;

import com.tencent.avlab.sdk.Platform;
import com.tencent.avlab.sdk.XcastVariant;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BleDevAdapter {
    // 期望匹配的 Device Name
    public String expectName;
    // 期望匹配的 Device 物理地址
    public String expectAddress;
    // 扫描周期，3s
    public long scanPeriod;
    // 扫描中必是true
    public volatile boolean isScanning;
    private static final String TAG = "BleDevAdapter";
    public static final int BLUETOOTH_ADAPTER_STATE_ON = 0;
    public static final int BLUETOOTH_ADAPTER_STATE_OFF = 1;
    public static final int BLUETOOTH_ADAPTER_STATE_TURNING_ON = 2;
    public static final int BLUETOOTH_ADAPTER_STATE_TURNING_OFF = 3;
    public static final int BLUETOOTH_ADAPTER_STATE_UNKNOWN = -1;
    private final long DEFAULT_SCAN_PERIOD = 3 * 1000L;

    /**
     * 回调
     */
    private final ScanCallback mScanCallback;
    /**
     * Android 平台 Bluetooth 支持的接口
     */
    protected BluetoothAdapter mBluetoothAdapter;
    // 定时器
    private final Handler mHandler;
    // 扫描到的BleDev
    final List<BleDev> mDevices;

    /**
     * Receives the scan results through nativeNotifyScanResult, together with its own
     * nativeBleClient value.
     */
    BleClient bleClient;

    // 扫描过滤条件
    private final List mFilters;

    // 扫描配置，LOW_POWER，BALANCED，LOW_LATENCY。
    private final ScanSettings mSettings;

    /**
     * Only logs the adapter's on and off transitions from ACTION_STATE_CHANGED; other actions and
     * the turning-on and turning-off states are ignored.
     */
    protected final android.content.BroadcastReceiver broadcastReceiver;


    /**
     * Builds the callbacks and a Handler on the main looper, starts scanPeriod at 3 s and fixes
     * the scan mode to SCAN_MODE_LOW_LATENCY. The default BluetoothAdapter is fetched once here
     * and is null on a device without Bluetooth.
     */
    public BleDevAdapter(BleClient bleClient) {

        this.broadcastReceiver = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if
                (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    // EXTRA_STATE falls back to ERROR, so an intent without it matches neither
                    // branch.
                    final int bluetoothState =
                            intent.getIntExtra(
                                    BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    if (BluetoothAdapter.STATE_ON == bluetoothState) {
                        Platform.logInfo(TAG, "bluetoothState connecting");
                    } else if (BluetoothAdapter.STATE_OFF == bluetoothState) {
                        Platform.logInfo(TAG, "bluetoothState disconnect");
                    }
                }
            }
        };

        this.mHandler = new Handler(Looper.getMainLooper());
        this.mDevices = new ArrayList<>();
        this.mFilters = new ArrayList();
        this.mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BleDev dev = new BleDev(result.getDevice(), result);

                // BleDev equality compares only the BluetoothDevice, so only the first ScanResult
                // per device is kept; later results for it, with newer RSSI or advertising data,
                // are dropped.
                if (!mDevices.contains(dev)) {
                    String address = dev.dev.getAddress();
                    // A device without a name is handled as the text "null", so equals can be
                    // called on it.
                    String name = (dev.dev.getName() == null) ? "null" : dev.dev.getName();
                    mDevices.add(dev);

                    // 找到完全匹配Name的设备
                    if (name.equals(expectName)) {
                        Platform.logInfo(TAG, "find BLE device name: " + name + ", MAC address: " + address);
                    }
                    // 找到了完全匹配的地址
                    if (address.equals(expectAddress)) {
                        // An address match ends the scan at once. The pending timer still fires
                        // later and reports mDevices; its stopScan call then does nothing because
                        // isScanning is already false.
                        Platform.logInfo(TAG, "find BLE device MAC address: " + address);
                        // 找到后停止扫描
                        stopScan();
                    }
                    Platform.logInfo(TAG, "onScanResult: " + result);
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                // The error code is only logged; isScanning stays true and the timer still reports
                // whatever was collected.
                Platform.logInfo(TAG, "onScanFailed: " + errorCode);
            }
        };


        this.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.bleClient = bleClient;
        this.scanPeriod = DEFAULT_SCAN_PERIOD;
        ScanSettings.Builder builder = new ScanSettings.Builder();
        this.mSettings = builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
    }

    /**
     * Adds an address filter and records the address that ends the scan early. Filters build up
     * until stopScan clears them, so they must be set again before each scanBle. An address and a
     * name added together become two separate ScanFilters, not one combined filter.
     */
    protected void setScanFilterAddress(String address) {
        this.expectAddress = address;
        this.mFilters.add(
                new ScanFilter.Builder()
                        .setDeviceAddress(address)
                        .build()
        );
    }

    /**
     * Unlike an address match, a match on this name is only logged and does not stop the scan.
     */
    protected void setScanFilterName(String name) {
        this.expectName = name;
        this.mFilters.add(
                new ScanFilter.Builder()
                        .setDeviceName(name)
                        .build()
        );
    }

    /**
     * Called from every stopScan, so a custom scanPeriod or filter applies to one scan only.
     */
    private void resetScanParam() {
        this.expectAddress = null;
        this.expectName = null;
        this.scanPeriod = DEFAULT_SCAN_PERIOD;
        this.mFilters.clear();
    }

    /**
     * getBluetoothLeScanner returns null while Bluetooth is off, and no scan starts then. With a
     * scanPeriod of 0 or less no timer is armed, so the scan runs until stopScan is called and
     * nothing is reported automatically.
     */
    protected void scanBle() {
        this.isScanning = true;

        BluetoothLeScanner bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        if (bluetoothLeScanner == null) {
            Platform.logError(TAG, "scanBle failed, bluetooth is not enabled");
            return;
        }
        // Emptied for each scan so devices from an earlier scan are not reported again.
        this.mDevices.clear();
        // A timeout still pending from a scan that ended early must not stop this one.
        this.mHandler.removeCallbacksAndMessages(null);
        // With no filters set, every advertising device in range is collected.
        bluetoothLeScanner.startScan(this.mFilters, this.mSettings, this.mScanCallback);

        if (this.scanPeriod > 0L) {
            this.mHandler.postDelayed(new Runnable() {
                public void run() {
                    // 停止扫描
                    stopScan();
                    // Reports everything collected during the period to the client.
                    setDeviceProperty();
                }
            }, this.scanPeriod);
        }
    }

    /**
     * Parameters are reset before the scanner check, so they are cleared even while Bluetooth is
     * off. The isScanning guard makes repeat calls, such as the timer's after an early address
     * match, do nothing.
     */
    protected void stopScan() {
        this.resetScanParam();
        BluetoothLeScanner bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        if (bluetoothLeScanner == null) {
            Platform.logError(TAG, "scanBle failed, bluetooth is not enabled.");
            return;
        }
        if (this.isScanning) {
            bluetoothLeScanner.stopScan(this.mScanCallback);
            this.isScanning = false;
        }
    }

    /**
     * Turns each collected device into an XcastVariant map and passes the list to native code.
     * Keys are device-id (the address), name, rssi, advertise-data, service-uuid only when the
     * record lists UUIDs, local-name, service-data keyed by UUID string, and connectable only on
     * API 26 or later, where ScanResult.isConnectable exists.
     */
    protected void setDeviceProperty() {
        XcastVariant deviceList = new XcastVariant();
        for (BleDev device : mDevices) {
            XcastVariant dev = new XcastVariant();
            dev.set("device-id", device.dev.getAddress());
            String name = device.dev.getName();
            dev.set("name", (name == null) ? "null" : device.dev.getName());
            dev.set("rssi", device.scanResult.getRssi());
            // 获取广播数据
            SparseArray<byte[]> advertises = device.scanResult.getScanRecord().getManufacturerSpecificData();
            XcastVariant advertiseDatas = new XcastVariant();
            // Only the payloads are kept, in SparseArray key order; the manufacturer ids that key
            // them are not passed on.
            for (int i = 0; i < advertises.size(); i++) {
                byte[] src_advertise_data = (byte[]) advertises.valueAt(i);
                // Each payload is copied into a direct buffer of exactly its length, so a 6-byte
                // payload gives a 6-byte buffer.
                ByteBuffer byteBuffer = ByteBuffer.allocateDirect(src_advertise_data.length);
                byteBuffer.put(src_advertise_data);
                advertiseDatas.add(byteBuffer);
            }
            dev.set("advertise-data", advertiseDatas);
            List<ParcelUuid> services = device.scanResult.getScanRecord().getServiceUuids();
            if (services != null) {
                XcastVariant serviceUuidList = new XcastVariant();
                for (ParcelUuid uuid : services) {
                    serviceUuidList.add(uuid.toString());
                }
                dev.set("service-uuid", serviceUuidList);
            }
            // The name advertised in the scan record can differ from the BluetoothDevice name used
            // for "name"; both become "null" when absent.
            String localName = device.scanResult.getScanRecord().getDeviceName();
            dev.set("local-name", localName == null ? "null" : localName);

            Map<ParcelUuid, byte[]> serviceData = device.scanResult.getScanRecord().getServiceData();
            XcastVariant xcastVariantServiceData = new XcastVariant();
            for (Map.Entry<ParcelUuid, byte[]> entry : serviceData.entrySet()) {
                ParcelUuid key = entry.getKey();
                byte[] value = entry.getValue();
                ByteBuffer byteBuffer = ByteBuffer.allocateDirect(value.length);
                byteBuffer.put(value);
                xcastVariantServiceData.set(key.toString(), byteBuffer);
            }
            dev.set("service-data", xcastVariantServiceData);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dev.set("connectable", device.scanResult.isConnectable());
            }
            deviceList.add(dev);
        }
        // Called even when nothing was found, with an empty list.
        bleClient.nativeNotifyScanResult(deviceList, bleClient.nativeBleClient);
    }

    /**
     * Searches only the devices from the latest scan and returns null for an address that was not
     * seen; the address must not be null. Starting a new scan clears mDevices, so earlier results
     * can no longer be found.
     */
    protected BluetoothDevice getBluetoothDevice(String address) {
        for (BleDev bleDev : mDevices) {
            if (address.equals(bleDev.dev.getAddress())) {
                return bleDev.dev;
            }
        }
        return null;
    }

    /**
     * Pairs a device with the first scan result seen for it; equals and hashCode use only dev,
     * which lets mDevices.contains reject repeats.
     */
    public static class BleDev {

        public BluetoothDevice dev;

        ScanResult scanResult;

        BleDev(BluetoothDevice dev, ScanResult result) {
            this.dev = dev;
            this.scanResult = result;
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o != null && this.getClass() == o.getClass()) {
                BleDev deviceExt = (BleDev) o;
                return Objects.equals(this.dev, deviceExt.dev);
            } else {
                return false;
            }
        }

        public int hashCode() {
            return Objects.hash(new Object[]{this.dev});
        }
    }
}
