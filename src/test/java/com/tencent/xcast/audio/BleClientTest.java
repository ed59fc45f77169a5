/*
 * Robolectric tests of the BLE client against the shadow Bluetooth adapter, scanner and GATT. A
 * scanned device is connected, written to and subscribed, and malformed ids and unsupported reads
 * give error codes instead of exceptions. A scan's timeout must not stop a later scan. init and
 * startScan report missing permissions and a switched-off adapter, and connect reports a device
 * that no scan found. The tests call init, setDeviceId, startScan and connect before any GATT
 * operation, and a device can only be connected after the scanner has reported it.
 */
package com.tencent.xcast.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BleClientTest {
    /**
     * The device the client looks for, the scanner reports and connect is given.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";
    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITABLE = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID INDICATED = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /**
     * The descriptor passed to setNotify for the indicated characteristic; the subscription value
     * is written to it.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private Application app;
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        adapter = BluetoothAdapter.getDefaultAdapter();
        // The shadow adapter is switched on before each test; scanNeedsBluetoothSwitchedOn turns
        // it off again.
        shadowOf(adapter).setEnabled(true);
    }

    /**
     * Grants all four Bluetooth permissions, for tests that need init to get past its permission
     * checks; initReportsTheFirstMissingPermission grants only one instead.
     */
    private void grantAll() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    @Test
    public void foundDeviceIsConnectedAndWrittenTo() {
        grantAll();
        BleClient client = new BleClient(app, 1L);
        assertEquals(BleClient.BLUETOOTH_LE_OK, client.init());
        // A scan period of 0 is set here; the timeout test leaves it unset and relies on the 3 s
        // timeout.
        client.setScanPeriod(0);
        client.setDeviceId(ADDRESS);
        // the device in reach, as the scanner will see it
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        // The scanner hands out this result, with RSSI -40, when a scan starts, so startScan finds
        // the device set by setDeviceId.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -40, 0L));
        assertEquals(BleClient.BLUETOOTH_LE_OK, client.startScan());

        assertEquals(BleClient.BLUETOOTH_LE_OK, client.connect(ADDRESS));
        // The client's GATT and callback fields are read directly so the test can drive the shadow
        // and call the callback.
        BluetoothGatt gatt = client.mBluetoothGatt;
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITABLE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic indicated = new BluetoothGattCharacteristic(INDICATED,
                BluetoothGattCharacteristic.PROPERTY_INDICATE, BluetoothGattCharacteristic.PERMISSION_READ);
        indicated.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(indicated);
        // The service with one writable and one indicate-only characteristic is made discoverable
        // before the connection change, so the client can find it once connected.
        shadowOf(gatt).addDiscoverableService(service);
        // Simulating a successful connection puts the client in the connected state that write
        // needs.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);

        byte[] payload = {0x01, 0x7f};
        assertEquals(BleClient.BLUETOOTH_LE_OK, client.write(SERVICE.toString(), WRITABLE.toString(), payload));
        assertArrayEquals(payload, shadowOf(gatt).getLatestWrittenBytes());
        // Reading the write-only characteristic gives PROPERTY_NOT_SUPPORT.
        assertEquals(BleClient.BLUETOOTH_LE_PROPERTY_NOT_SUPPORT, client.read(SERVICE.toString(), WRITABLE.toString()));

        // a malformed characteristic id is reported, not thrown
        assertEquals(BleClient.BLUETOOTH_LE_INVALID_CHARACTERISTIC_UUID, client.write(SERVICE.toString(), "fff1", payload));
        // fff1 is not a full UUID string, so read also returns INVALID_CHARACTERISTIC_UUID and
        // getDescriptors an empty list.
        assertEquals(BleClient.BLUETOOTH_LE_INVALID_CHARACTERISTIC_UUID, client.read(SERVICE.toString(), "fff1"));
        assertEquals(0, client.getDescriptors(SERVICE.toString(), "fff1").size());
        // an indicate-only characteristic is subscribed with the indication value
        shadowOf(gatt).allowCharacteristicNotification(indicated);
        assertEquals(BleClient.BLUETOOTH_LE_OK, client.setNotify(SERVICE.toString(), INDICATED.toString(), CCCD.toString(), true));
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE, shadowOf(gatt).getLatestWrittenBytes());
        // a failed read of a never-read characteristic carries no value and is passed on without one
        client.mBluetoothGattCallback.onCharacteristicRead(gatt, indicated, BluetoothGatt.GATT_FAILURE);
    }

    @Test
    public void timeoutOfAScanEndedByAMatchLeavesTheNextScanRunning() {
        grantAll();
        BleClient client = new BleClient(app, 1L);
        client.init();
        client.setDeviceId(ADDRESS);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(adapter.getRemoteDevice(ADDRESS), null, -40, 0L));
        // the match ends the first scan at once, well before its 3 s timeout
        assertEquals(BleClient.BLUETOOTH_LE_OK, client.startScan());
        // Two seconds in, the first scan has already ended through the match, and the second scan
        // starts.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(BleClient.BLUETOOTH_LE_OK, client.startScan());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Two more seconds pass the first scan's 3 s mark; one active scan remains, so the old
        // timeout did not stop the second scan.
        assertEquals(1, shadowOf(adapter.getBluetoothLeScanner()).getActiveScans().size());
    }

    @Test
    public void initReportsTheFirstMissingPermission() {
        // Only BLUETOOTH is granted, so init stops at the next permission and reports
        // PERMISSION_BLUETOOTH_ADMIN_DENIED.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH);
        assertEquals(BleClient.PERMISSION_BLUETOOTH_ADMIN_DENIED, new BleClient(app, 1L).init());
    }

    @Test
    public void scanNeedsBluetoothSwitchedOn() {
        grantAll();
        // With the adapter off, init and startScan both return BLUETOOTH_NOT_ENABLED, even with
        // every permission granted.
        shadowOf(adapter).setEnabled(false);
        BleClient client = new BleClient(app, 1L);
        assertEquals(BleClient.BLUETOOTH_NOT_ENABLED, client.init());
        assertEquals(BleClient.BLUETOOTH_NOT_ENABLED, client.startScan());
    }

    @Test
    public void onlyDevicesFoundByTheScanCanBeConnected() {
        grantAll();
        BleClient client = new BleClient(app, 1L);
        client.init();
        // No scan ran, so connect does not know the address; with no connection, write returns
        // NO_CONNECTION.
        assertEquals(BleClient.BLUETOOTH_LE_DEVICE_NOT_FOUND, client.connect(ADDRESS));
        assertEquals(BleClient.BLUETOOTH_LE_NO_CONNECTION, client.write(SERVICE.toString(), WRITABLE.toString(), new byte[]{1}));
    }
}
