/*
 * Bridges Android's Bluetooth LE GATT API to a native peer identified by the nativeBleClient
 * handle, turning each request into an int status code and each GATT event into a native call.
 * init checks permissions, creates the BleDevAdapter that owns scanning and the system adapter,
 * and registers its receiver for adapter state broadcasts; close undoes this. Calls must follow
 * init, then startScan or connect, then the connected-state callback, before write, read,
 * setNotify or setMtu will do anything. Those methods only start an operation on mBluetoothGatt,
 * and results arrive later through mBluetoothGattCallback, which keeps isConnected up to date and
 * forwards services, values and MTU changes to the native methods.
 */
package com.tencent.xcast.audio;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tencent.avlab.sdk.Platform;
import com.tencent.avlab.sdk.XcastVariant;

import java.util.List;
import java.util.UUID;

/**
 * Each instance is bound to one native counterpart; every native notify call made here passes
 * nativeBleClient back as its last argument.
 */
public class BleClient {
	private final static String TAG = "BleClient";
	/**
	 * Opaque handle handed back to native code on every callback; final, so it cannot be
	 * re-pointed after construction.
	 */
	protected final long nativeBleClient;
	protected Context context;
	/**
	 * Null until the first connect; connect replaces it, and close or a failed or ended connection
	 * closes it in place. read, write, setNotify and setMtu dereference it only after isConnected
	 * is true.
	 */
	BluetoothGatt mBluetoothGatt;
	/**
	 * Set true and false inside the GATT callback and read by the request methods, which may run
	 * on other threads, so volatile makes each write visible to later reads.
	 */
	volatile boolean isConnected = false;
	/**
	 * Created by init and set to null by close; checkBluetoothState reports
	 * BLUETOOTH_ADAPTER_NOT_INIT while it is null, and the setters return silently.
	 */
	private BleDevAdapter mBleDevAdapter;
	/**
	 * 0 means success and every error code is 10000 or above; these are the values returned by
	 * init, startScan, connect, write, read, setNotify and setMtu.
	 */
	public final static int BLUETOOTH_LE_OK = 0;
	public final static int BLUETOOTH_ADAPTER_NOT_INIT = 10000;// 蓝牙适配器未初始化
	public final static int BLUETOOTH_ADAPTER_NOT_AVAILABLE = 10001;// 设备不支持蓝牙
	public final static int BLUETOOTH_LE_DEVICE_NOT_FOUND = 10002;// 未找到设备
	public final static int BLUETOOTH_LE_CONNECTION_FAIL = 10003;// 连接失败
	public final static int BLUETOOTH_LE_NO_SERVICE = 10004;// 设备没有该服务
	public final static int BLUETOOTH_LE_NO_CHARACTERISTIC = 10005;// 设备没有该特征值
	public final static int BLUETOOTH_LE_NO_CONNECTION = 10006;// 设备连接已断开
	public final static int BLUETOOTH_LE_PROPERTY_NOT_SUPPORT = 10007;// 当前特征值不支持此操作
	public final static int SYSTEM_ERROR = 10008;// XCast运行时系统错误
	public final static int SYSTEM_NOT_SUPPORT = 10009; // 设备系统版本过低
	public final static int BLUETOOTH_LE_NO_DESCRIPTOR = 10010; // 无此 descriptor
	public final static int BLUETOOTH_LE_INVALID_DEVICE_ID = 10011; // 无效的设备 id
	public final static int BLUETOOTH_LE_INVALID_SERVICE_UUID = 10012; // 无效的服务 UUID
	public final static int BLUETOOTH_LE_INVALID_CHARACTERISTIC_UUID = 10013; // 无效的特征值 UUID
	public final static int INVALID_DATA = 10014; // 写入的数据无效
	public final static int OPERATE_TIME_OUT = 10015; // 操作超时
	public final static int PARAMETERS_NEEDED = 10016; // 没有填写必要参数
	public final static int BLUETOOTH_LE_WRITE_FAIL = 10017; // 写入数据失败
	public final static int BLUETOOTH_LE_READ_FAIL = 10018; // 读取数据失败
	public final static int BLUETOOTH_NOT_ENABLED = 10019; // 蓝牙未启用
	public final static int PERMISSION_BLUETOOTH_DENIED = 10020; // BLUETOOTH permission denied
	public final static int PERMISSION_BLUETOOTH_ADMIN_DENIED = 10021; // bluetooth_admin permission denied
	public final static int PERMISSION_ACCESS_COARSE_LOCATION_DENIED = 10022;// ACCESS_COARSE_LOCATION permission
																				// denied
	public final static int PERMISSION_ACCESS_FINE_LOCATION_DENIED = 10023;// ACCESS_FINE_LOCATION permission denied
	public final static int PERMISSION_BLUETOOTH_SCAN_DENIED = 10024;// BLUETOOTH_SCAN permission denied
	public final static int PERMISSION_BLUETOOTH_CONNECT_DENIED = 10025;// BLUETOOTH_CONNECT permission denied

	/**
	 * Lower bound for setMtu: setMtu(15) returns BLUETOOTH_LE_OK without asking the device, while
	 * setMtu(185) calls requestMtu(185).
	 */
	public static final int MTU_DEFAULT = 20;

	/**
	 * The context is used for permission checks, receiver registration and connectGatt, so it must
	 * stay valid for the life of this object.
	 */
	BleClient(Context context, long nativeBleClient) {
		this.context = context;
		this.nativeBleClient = nativeBleClient;
	}

	/**
	 * Tears down in reverse of init and connect; afterwards init must run again before scanning or
	 * connecting.
	 */
	protected void close() {
		if (mBluetoothGatt != null) {
			// Without BLUETOOTH_CONNECT on Android 12 and later, disconnect and close are skipped,
			// but isConnected is still cleared.
			if (checkConnectPermission() == BLUETOOTH_LE_OK) {
				mBluetoothGatt.disconnect();
				mBluetoothGatt.close();
			}
			isConnected = false;
		}

		int checkResult = checkBluetoothState();
		// Re-applies the same state test init used before registering, so the receiver is
		// unregistered only under the conditions in which it was registered.
		if (checkResult == BLUETOOTH_LE_OK || checkResult == BLUETOOTH_NOT_ENABLED) {
			context.unregisterReceiver(mBleDevAdapter.broadcastReceiver);
			mBleDevAdapter = null;
		}
	}

	/**
	 * Permission is checked first, so no adapter or receiver exists if BLUETOOTH or
	 * BLUETOOTH_ADMIN is denied.
	 */
	protected int init() {
		int checkResult = checkBluetoothPermission();
		if (checkResult != BLUETOOTH_LE_OK) {
			Platform.logError(TAG, "Bluetooth permission not granted");
			return checkResult;
		}

		// Reused on a repeated init, so scan filters set earlier survive it.
		if (mBleDevAdapter == null) {
			mBleDevAdapter = new BleDevAdapter(this);
		}

		checkResult = checkBluetoothState(); // 检查蓝牙状态,包括是否开启蓝牙功能和设备是否支持蓝牙功能
		// BLUETOOTH_NOT_ENABLED still registers the receiver, so Bluetooth being switched on later
		// is seen through ACTION_STATE_CHANGED, yet that code is returned to the caller as a
		// non-zero result.
		if (checkResult == BLUETOOTH_LE_OK || checkResult == BLUETOOTH_NOT_ENABLED) {
			IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
			context.registerReceiver(mBleDevAdapter.broadcastReceiver, filter);
		}

		return checkResult;
	}

	/**
	 * Ignored before init or after close; an empty id leaves the current filter unchanged, and a
	 * malformed address throws IllegalArgumentException, which is logged and swallowed. deviceId
	 * must not be null, since isEmpty is called on it.
	 */
	protected void setDeviceId(String deviceId) {
		if (mBleDevAdapter == null) {
			return;
		}

		if (!deviceId.isEmpty()) {
			try {
				mBleDevAdapter.setScanFilterAddress(deviceId);
			} catch (IllegalArgumentException e) {
				Platform.logError(TAG, "device id invalid, " + e);
			}
		}
	}

	/**
	 * Example: with expectAddress null any name, even "", is applied; with expectAddress "" only a
	 * non-empty name is applied; with a non-empty expectAddress the name is never applied.
	 */
	protected void setDeviceName(String name) {
		if (mBleDevAdapter == null) {
			return;
		}

		// expectAddress is higher priority than expectName at scan stage
		if (mBleDevAdapter.expectAddress == null
				|| (mBleDevAdapter.expectAddress.isEmpty() && !name.isEmpty())) {
			mBleDevAdapter.setScanFilterName(name);
		}
	}

	/**
	 * Negative periods are logged and dropped, zero is accepted, and the value is written straight
	 * onto the adapter's scanPeriod field.
	 */
	protected void setScanPeriod(long period) {
		if (period < 0) {
			Platform.logError(TAG, "mBleDevAdapter not set scan period");
			return;
		}
		if (mBleDevAdapter == null) {
			return;
		}

		mBleDevAdapter.scanPeriod = period;
	}

	/**
	 * The state check runs first and also covers a missing adapter, so mBleDevAdapter is non-null
	 * below; the first failing check's code is returned, in the order state, scan permission,
	 * connect permission.
	 */
	protected int startScan() {
		int checkResult = checkBluetoothState();
		if (checkResult != BLUETOOTH_LE_OK) {
			return checkResult;
		}

		checkResult = checkScanPermission();
		if (checkResult != BLUETOOTH_LE_OK) {
			return checkResult;
		}

		checkResult = checkConnectPermission();
		if (checkResult != BLUETOOTH_LE_OK) {
			return checkResult;
		}

		// A second call while a scan is running reports success without restarting the scan.
		if (mBleDevAdapter.isScanning) {
			Platform.logInfo(TAG, "mBleDevAdapter is scanning");
			return BLUETOOTH_LE_OK;
		}

		mBleDevAdapter.scanBle();
		return BLUETOOTH_LE_OK;
	}

	/**
	 * The scan is stopped only if one is running and scan permission is still held; otherwise
	 * nothing happens apart from logging.
	 */
	protected void stopScan() {
		if (mBleDevAdapter == null) {
			return;
		}

		if (mBleDevAdapter.isScanning) {
			if (checkScanPermission() == BLUETOOTH_LE_OK) {
				mBleDevAdapter.stopScan();
			}
		} else {
			Platform.logInfo(TAG, "mBleDevAdapter is already stopped");
		}
	}

	/**
	 * BLUETOOTH_LE_OK means only that a direct connection attempt (autoConnect false) has started;
	 * the outcome arrives in onConnectionStateChange, which sets isConnected.
	 */
	protected int connect(String deviceId) {
		int checkResult = checkBluetoothState();
		if (checkResult != BLUETOOTH_LE_OK) {
			return checkResult;
		}

		checkResult = checkConnectPermission();
		if (checkResult != BLUETOOTH_LE_OK) {
			return checkResult;
		}

		// Returns BLUETOOTH_LE_DEVICE_NOT_FOUND when the adapter yields no device for this id.
		BluetoothDevice device = mBleDevAdapter.getBluetoothDevice(deviceId);
		if (device == null) {
			Platform.logError(TAG, "BluetoothDevice not found");
			return BLUETOOTH_LE_DEVICE_NOT_FOUND;
		}
		// Any previous handle in mBluetoothGatt is closed here before it is replaced.
		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
			isConnected = false;
		}
		mBluetoothGatt = device.connectGatt(context, false, mBluetoothGattCallback);
		return BLUETOOTH_LE_OK;
	}

	/**
	 * Only asks the link to drop; the handle is closed later, when the callback sees the
	 * disconnected state.
	 */
	protected void disconnect() {
		if (mBluetoothGatt == null) {
			return;
		}

		if (checkConnectPermission() == BLUETOOTH_LE_OK) {
			mBluetoothGatt.disconnect();
		}
	}

	/**
	 * write, read and setNotify resolve their target the same way: connection, service,
	 * characteristic UUID, characteristic, then a property test, returning the code of the first
	 * step that fails.
	 */
	public int write(String serviceId, String characteristicId, byte[] value) {
		if (isConnected == false) {
			return BLUETOOTH_LE_NO_CONNECTION;
		}

		UUID serviceUUID = getUuidFromString(serviceId);
		BluetoothGattService service = mBluetoothGatt.getService(serviceUUID);
		if (service == null) {
			return BLUETOOTH_LE_NO_SERVICE;
		}

		UUID charUUID = getUuidFromString(characteristicId);
		if (charUUID == null) {
			return BLUETOOTH_LE_INVALID_CHARACTERISTIC_UUID;
		}
		BluetoothGattCharacteristic characteristic = service.getCharacteristic(charUUID);
		if (characteristic == null) {
			return BLUETOOTH_LE_NO_CHARACTERISTIC;
		}

		int properties = characteristic.getProperties();
		// Any one of the three write properties is enough: properties 0x08 (WRITE) pass, while
		// 0x02 (READ only) masked with 0x08|0x04|0x40 gives 0 and returns
		// BLUETOOTH_LE_PROPERTY_NOT_SUPPORT.
		if ((properties & (BluetoothGattCharacteristic.PROPERTY_WRITE |
				BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE |
				BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE)) == 0) {
			Platform.logError(TAG, "characteristic properties=" + properties + ", not support write");
			return BLUETOOTH_LE_PROPERTY_NOT_SUPPORT;
		}
		Platform.logInfo(TAG, "payload dump:" + bytesToHexLogString(value));
		// The value is staged on the characteristic object first, because writeCharacteristic
		// sends whatever value that object currently holds.
		if (characteristic.setValue(value) == false) {
			Platform.logError(TAG, "characteristic setValue failed, invalid payload");
			return INVALID_DATA;
		}
		// Success only means the write was queued; the device's answer reaches native code through
		// onCharacteristicWrite with its status.
		if (mBluetoothGatt.writeCharacteristic(characteristic) == false) {
			Platform.logError(TAG, "mBluetoothGatt writeCharacteristic failed");
			return BLUETOOTH_LE_WRITE_FAIL;
		}

		return BLUETOOTH_LE_OK;
	}

	/**
	 * Accepts a characteristic that has READ or NOTIFY; the value itself comes back later through
	 * onCharacteristicRead.
	 */
	public int read(String serviceId, String characteristicId) {
		if (isConnected == false) {
			return BLUETOOTH_LE_NO_CONNECTION; // 设备连接已断开
		}

		UUID serviceUUID = getUuidFromString(serviceId);
		BluetoothGattService service = mBluetoothGatt.getService(serviceUUID);
		if (service == null) {
			return BLUETOOTH_LE_NO_SERVICE;
		}

		UUID charUUID = getUuidFromString(characteristicId);
		if (charUUID == null) {
			return BLUETOOTH_LE_INVALID_CHARACTERISTIC_UUID;
		}
		BluetoothGattCharacteristic characteristic = service.getCharacteristic(charUUID);
		if (characteristic == null) {
			return BLUETOOTH_LE_NO_CHARACTERISTIC;
		}

		int properties = characteristic.getProperties();
		// Example: properties 0x10 (NOTIFY only) pass this test, and 0x08 (WRITE only) fails it.
		if ((properties & (BluetoothGattCharacteristic.PROPERTY_READ |
				BluetoothGattCharacteristic.PROPERTY_NOTIFY)) == 0) {
			Platform.logError(TAG, "characteristic properties=" + properties + ", not support read");
			return BLUETOOTH_LE_PROPERTY_NOT_SUPPORT;
		}
		if (mBluetoothGatt.readCharacteristic(characteristic) == false) {
			Platform.logError(TAG, "mBluetoothGatt readCharacteristic failed");
			return BLUETOOTH_LE_READ_FAIL;
		}

		return BLUETOOTH_LE_OK;
	}

	/**
	 * Works in two steps: local delivery is switched on or off with setCharacteristicNotification,
	 * then the descriptor named by descriptorId is written so the device starts or stops sending.
	 */
	public int setNotify(String serviceId, String characteristicId, String descriptorId, boolean isEnable) {
		if (isConnected == false) {
			return BLUETOOTH_LE_NO_CONNECTION; // 设备连接已断开
		}

		UUID serviceUUID = getUuidFromString(serviceId);
		BluetoothGattService service = mBluetoothGatt.getService(serviceUUID);
		if (service == null) {
			return BLUETOOTH_LE_NO_SERVICE;
		}

		UUID charUUID = getUuidFromString(characteristicId);
		if (charUUID == null) {
			return BLUETOOTH_LE_INVALID_CHARACTERISTIC_UUID;
		}
		BluetoothGattCharacteristic characteristic = service.getCharacteristic(charUUID);
		if (characteristic == null) {
			return BLUETOOTH_LE_NO_CHARACTERISTIC;
		}
		int properties = characteristic.getProperties();

		if ((properties & (BluetoothGattCharacteristic.PROPERTY_INDICATE |
				BluetoothGattCharacteristic.PROPERTY_NOTIFY)) == 0) {
			Platform.logError(TAG, "characteristic properties=" + properties + ", not support notify");
			return BLUETOOTH_LE_PROPERTY_NOT_SUPPORT;
		}

		// Local notification state is changed before the descriptor is looked up, so a missing
		// descriptor returns BLUETOOTH_LE_NO_DESCRIPTOR with that local change already made.
		if (mBluetoothGatt.setCharacteristicNotification(characteristic, isEnable) == false) {
			Platform.logError(TAG, "mBluetoothGatt fail to setCharacteristicNotification" + (isEnable ? "enable" : "disable"));
			return BLUETOOTH_LE_READ_FAIL;
		}
		UUID descriptorUUID = getUuidFromString(descriptorId);
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(descriptorUUID);

		if (descriptor == null) {
			return BLUETOOTH_LE_NO_DESCRIPTOR;
		}

		if (isEnable) {
			// NOTIFY wins when both are present: properties 0x30 write the notification value,
			// 0x20 alone writes the indication value.
			descriptor.setValue((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0 ?
					BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
		}
		else {
			descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
		}

		// The descriptor write's completion is only logged in onDescriptorWrite and is not
		// forwarded to native code.
		if (mBluetoothGatt.writeDescriptor(descriptor) == false) {
			Platform.logError(TAG, "mBluetoothGatt writeDescriptor failed");
			return BLUETOOTH_LE_WRITE_FAIL;
		}

		return BLUETOOTH_LE_OK;
	}

	/**
	 * The connection is checked before the API level, so a disconnected client on an old device
	 * gets BLUETOOTH_LE_NO_CONNECTION rather than SYSTEM_NOT_SUPPORT.
	 */
	public int setMtu(int mtu) {
		if (isConnected == false) {
			return BLUETOOTH_LE_NO_CONNECTION; // 设备连接已断开
		}

		Platform.logInfo(TAG, "setMtu: " + mtu);
		// requestMtu exists only from API 21.
		if (Build.VERSION.SDK_INT < 21) {
			Platform.logError(TAG, "Android API level less than 21");
			return SYSTEM_NOT_SUPPORT;
		}

		// The negotiated size, which may differ from the request, is reported later through
		// onMtuChanged.
		if (mtu >= MTU_DEFAULT && mBluetoothGatt.requestMtu(mtu) == false) {
			Platform.logInfo(TAG, "mBluetoothGatt fail to requestMtu: " + mtu);
			return SYSTEM_ERROR;
		}
		return BLUETOOTH_LE_OK;
	}

	/**
	 * Makes no connection check and needs connect to have set mBluetoothGatt; it returns the
	 * services the handle holds at this moment, each as a uuid string and type int.
	 */
	protected XcastVariant getServices() {
		List<BluetoothGattService> serviceList = mBluetoothGatt.getServices();
		serviceList.size();
		XcastVariant list = new XcastVariant();

		for (BluetoothGattService service : serviceList) {
			XcastVariant xcastService = new XcastVariant();
			String uuid = service.getUuid().toString();
			xcastService.set("uuid", uuid);
			int type = service.getType();
			xcastService.set("type", type);
			list.add(xcastService);
			Platform.logInfo(TAG, "get service, uuid=" + uuid + ", type=" + type);
		}

		return list;
	}

	/**
	 * An unknown or unparsable service yields an empty list rather than an error code.
	 */
	protected XcastVariant getCharacteristics(String serviceId) {
		XcastVariant list = new XcastVariant();
		UUID serviceUUID = getUuidFromString(serviceId);
		BluetoothGattService service = mBluetoothGatt.getService(serviceUUID);

		if (service != null) {
			List<BluetoothGattCharacteristic> characteristicList = service.getCharacteristics();

			for (BluetoothGattCharacteristic characteristic : characteristicList) {
				XcastVariant xcastCharacter = new XcastVariant();
				String uuid = characteristic.getUuid().toString();
				xcastCharacter.set("uuid", uuid);
				int property = characteristic.getProperties();
				xcastCharacter.set("property", property);
				list.add(xcastCharacter);
				Platform.logInfo(TAG, "get characteristic, uuid=" + uuid + ", property=" + property);
			}
		}
		return list;
	}

	/**
	 * Each failed lookup returns the same empty list, so callers cannot tell a missing service
	 * from a characteristic without descriptors.
	 */
	protected XcastVariant getDescriptors(String serviceId, String characteristicId) {
		XcastVariant list = new XcastVariant();
		UUID serviceUUID = getUuidFromString(serviceId);
		BluetoothGattService service = mBluetoothGatt.getService(serviceUUID);
		if (service == null) {
			return list;
		}

		UUID characteristicUUID = getUuidFromString(characteristicId);
		if (characteristicUUID == null) {
			return list;
		}
		BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUUID);
		if (characteristic == null) {
			return list;
		}

		List<BluetoothGattDescriptor> descriptorList = characteristic.getDescriptors();
		for (BluetoothGattDescriptor bluetoothGattDescriptor : descriptorList) {
			XcastVariant xcastDescriptor = new XcastVariant();
			String uuid = bluetoothGattDescriptor.getUuid().toString();
			xcastDescriptor.set("uuid", uuid);
			list.add(xcastDescriptor);
			Platform.logInfo(TAG, "get descriptor, uuid=" + uuid);
		}

		return list;
	}

	/**
	 * Available means the BleDevAdapter obtained a system Bluetooth adapter; it says nothing about
	 * whether the radio is on.
	 */
	private boolean isBluetoothAvailable() {
		if (mBleDevAdapter != null && mBleDevAdapter.mBluetoothAdapter != null) {
			Platform.logInfo(TAG, "isBluetoothAvailable, bluetooth is available");
			return true;
		}

		Platform.logError(TAG, "isBluetoothAvailable, bluetooth is not available");
		return false;
	}

	/**
	 * Checks availability first, so the adapter field is non-null before isEnabled is called.
	 */
	private boolean isBluetoothEnabled() {
		if (isBluetoothAvailable() && mBleDevAdapter.mBluetoothAdapter.isEnabled()) {
			Platform.logInfo(TAG, "isBluetoothEnabled, bluetooth is enabled");
			return true;
		}

		Platform.logError(TAG, "isBluetoothSupported, bluetooth is not enabled");
		return false;
	}

	/**
	 * Order sets precedence: 10000 before 10001 before 10019; for example, with the adapter
	 * created but Bluetooth switched off, this returns 10019.
	 */
	private int checkBluetoothState() {
		if (mBleDevAdapter == null) {
			Platform.logError(TAG, "BluetoothAdapter is not initialized");
			return BLUETOOTH_ADAPTER_NOT_INIT;
		}

		if (isBluetoothAvailable() == false) {
			return BLUETOOTH_ADAPTER_NOT_AVAILABLE;
		}

		if (isBluetoothEnabled() == false) {
			return BLUETOOTH_NOT_ENABLED;
		}

		return BLUETOOTH_LE_OK;
	}

	/**
	 * checkSelfPermission exists from API 23; below that, permissions are granted at install, so
	 * the method reports success.
	 */
	private int checkBluetoothPermission() {
		if (Build.VERSION.SDK_INT >= 23) {
			if (context.checkSelfPermission(Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
				Platform.logError(TAG, "checkBluetoothPermission, permission BLUETOOTH is denied");
				return PERMISSION_BLUETOOTH_DENIED;
			}
			if (context.checkSelfPermission(Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
				Platform.logError(TAG, "checkBluetoothPermission, permission BLUETOOTH_ADMIN is denied");
				return PERMISSION_BLUETOOTH_ADMIN_DENIED;
			}
		}

		Platform.logInfo(TAG, "checkBluetoothPermission, all permission granted");
		return BLUETOOTH_LE_OK;
	}

	/**
	 * The required permission depends on the version: coarse location on API 23 to 28, fine
	 * location on 29 and 30, BLUETOOTH_SCAN from 31; below 23 nothing is checked.
	 */
	private int checkScanPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				Platform.logError(TAG, "checkScanPermission, permission ACCESS_COARSE_LOCATION is denied");
				return PERMISSION_ACCESS_COARSE_LOCATION_DENIED;
			}
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
			if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				Platform.logError(TAG, "checkScanPermission, permission ACCESS_FINE_LOCATION is denied");
				return PERMISSION_ACCESS_FINE_LOCATION_DENIED;
			}
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			if (context.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
				Platform.logError(TAG, "checkScanPermission, permission BLUETOOTH_SCAN is denied");
				return PERMISSION_BLUETOOTH_SCAN_DENIED;
			}
		}

		Platform.logInfo(TAG, "checkScanPermission, all permission granted");
		return BLUETOOTH_LE_OK;
	}

	/**
	 * BLUETOOTH_CONNECT is a runtime permission only from API 31, so earlier versions always pass.
	 */
	private int checkConnectPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			if (context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
				Platform.logError(TAG, "checkConnectPermission, permission BLUETOOTH_CONNECT is denied");
				return PERMISSION_BLUETOOTH_CONNECT_DENIED;
			}
		}

		Platform.logInfo(TAG, "checkConnectPermission, all permission granted");
		return BLUETOOTH_LE_OK;
	}

	/**
	 * UUID.fromString throws IllegalArgumentException on a malformed string and
	 * NullPointerException on null; both are RuntimeExceptions, so either case returns null.
	 */
	private UUID getUuidFromString(String strUUID) {
		try {
			return UUID.fromString(strUUID);
		} catch (RuntimeException e) {
			Platform.logError(TAG, "UUID invalid, " + e);
			return null;
		}
	}

	/**
	 * Example: {0x0A, (byte) 0xFF} gives "[0x0a, 0xff]"; masking with 0xFF keeps -1 from becoming
	 * "ffffffff", and null or empty input gives "[]".
	 */
	public static String bytesToHexLogString(byte[] bytes) {
		StringBuilder sb = new StringBuilder("[");
		if (bytes != null){
			for (int i = 0; i < bytes.length; i++) {
				String hex = Integer.toHexString(bytes[i] & 0xFF);
				if (hex.length() == 1) {
					hex = '0' + hex;
				}
				sb.append("0x" + hex);
				if (i < bytes.length - 1) {
					sb.append(", ");
				}
			}
		}
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Passed to every connectGatt call, so it receives events for whichever handle connect created
	 * last.
	 */
	public BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			final BluetoothDevice device = gatt.getDevice();
			Platform.logInfo(TAG, String.format("onConnectionStateChange:%s,%s,%s,%s",
					device.getName(), device.getAddress(), status, newState));

			// Only success together with STATE_CONNECTED marks the link up and starts service
			// discovery; any other result closes the handle held in mBluetoothGatt.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				if (newState == BluetoothProfile.STATE_CONNECTED) {
					isConnected = true;
					gatt.discoverServices();
				}
				else{
					isConnected = false;
					mBluetoothGatt.close();
				}
			}
			else {
				isConnected = false;
				mBluetoothGatt.close();
			}

			// Native code is told on every state change, with isConnected already set to its new
			// value.
			nativeNotifyConnectionStateChange(device.getAddress(), isConnected, nativeBleClient);

			// Example: status GATT_SUCCESS with STATE_CONNECTED logs "connect [..] success"; any
			// non-success status s logs "connect [..] fail, status:s".
			Platform.logInfo(TAG, String.format(status == BluetoothGatt.GATT_SUCCESS ?
					(newState == BluetoothProfile.STATE_CONNECTED ? "connect [%s] success" : "disconnect [%s]") :
					"connect [%s] fail, status:" + status, device));
		}
		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			Platform.logInfo(TAG, String.format("onServicesDiscovered:%s,%s,%s",
					gatt.getDevice().getName(), gatt.getDevice().getAddress(), status));
			if (status == BluetoothGatt.GATT_SUCCESS){
				XcastVariant xcastServices = new XcastVariant();
				for (BluetoothGattService service : gatt.getServices()) {
					XcastVariant xcastService = new XcastVariant();
					xcastService.set("uuid", service.getUuid().toString());

					XcastVariant xcastCharacteristics = new XcastVariant();
					for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
						XcastVariant xcastCharacteristic = new XcastVariant();
						xcastCharacteristic.set("uuid", characteristic.getUuid().toString());

						XcastVariant xcastDescriptors = new XcastVariant();
						for (BluetoothGattDescriptor descriptor: characteristic.getDescriptors()) {
							XcastVariant xcastDescriptor = new XcastVariant();
							xcastDescriptor.set("uuid", descriptor.getUuid().toString());
							xcastDescriptors.add(xcastDescriptor);
						}

						xcastCharacteristic.set("descriptor", xcastDescriptors);
						xcastCharacteristics.add(xcastCharacteristic);
					}

					xcastService.set("characteristic", xcastCharacteristics);
					xcastServices.add(xcastService);
				}

				Platform.logInfo(TAG, "onServicesDiscovered:" + xcastServices.toString());
				nativeNotifyServices(gatt.getDevice().getAddress(), xcastServices, nativeBleClient);
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
				                         int status) {
			UUID uuid = characteristic.getUuid();
			byte[] value = characteristic.getValue();
			// A null value becomes an empty array, so native code receives a non-null buffer with
			// length 0.
			if (value == null) {
				value = new byte[0];
			}
			int length = value.length;
			String strValue = bytesToHexLogString(value);
			Platform.logInfo(TAG, String.format("onCharacteristicRead:%s,%s,%s,%s,%s",
					gatt.getDevice().getName(), gatt.getDevice().getAddress(), uuid, strValue, status));
			nativeNotifyCharacteristicRead(uuid.toString(), value, length, status, nativeBleClient);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
				                          int status) {
			UUID uuid = characteristic.getUuid();
			byte[] value = characteristic.getValue();
			// The reported bytes are the characteristic's current value, normally the one staged
			// by write.
			int length = value.length;
			String strValue = bytesToHexLogString(value);
			Platform.logInfo(TAG, String.format("onCharacteristicWrite:%s,%s,%s,%s,%s",
					gatt.getDevice().getName(), gatt.getDevice().getAddress(), uuid, strValue, status));
			nativeNotifyCharacteristicWrite(uuid.toString(), characteristic.getValue(), length, status, nativeBleClient);
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			UUID uuid = characteristic.getUuid();
			byte[] value = characteristic.getValue();
			int length = value.length;
			String strValue = bytesToHexLogString(value);
			Platform.logInfo(TAG, String.format("onCharacteristicChanged:%s,%s,%s,%s",
					gatt.getDevice().getName(), gatt.getDevice().getAddress(), uuid, strValue));
			nativeNotifyCharacteristicChanged(uuid.toString(), characteristic.getValue(), length, nativeBleClient);
		}

		@Override
		public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
				                     int status) {
			// Descriptor reads are only logged and are not forwarded to native code.
			UUID uuid = descriptor.getUuid();
			byte[] value = descriptor.getValue();
			String strValue = bytesToHexLogString(value);
			Platform.logInfo(TAG, String.format("onDescriptorRead:%s,%s,%s,%s,%s",
					gatt.getDevice().getName(), gatt.getDevice().getAddress(), uuid, strValue, status));
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
				                      int status) {
			// Logs the result of the descriptor write made by setNotify.
			UUID uuid = descriptor.getUuid();
			byte[] value = descriptor.getValue();
			String strValue = bytesToHexLogString(value);
			Platform.logInfo(TAG, String.format("onDescriptorWrite:%s,%s,%s,%s,%s",
					gatt.getDevice().getName(), gatt.getDevice().getAddress(), uuid, strValue, status));
		}

		@Override
		public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
			// Passes the negotiated MTU and status to native code whether or not the request
			// succeeded.
			Platform.logInfo(TAG, "onMtuChanged mtu=" + mtu + ", status=" + status);
			nativeNotifyMtuChanged(mtu, status, nativeBleClient);
		}
	};


	/**
	 * Implemented on the native side; each takes the nativeBleClient handle last so the event
	 * reaches the matching native object.
	 */
	protected native void nativeNotifyBluetoothAdapterStateChange(int avaliable, long nativeBleClient);

	protected native void nativeNotifyScanResult(XcastVariant data, long nativeBleClient);

	protected native void nativeNotifyConnectionStateChange(String deviceId, boolean connect, long nativeBleClient);

	protected native void nativeNotifyServices(String deviceId, XcastVariant services, long nativeBleClient);

	protected native void nativeNotifyCharacteristicRead(String uuid, byte[] value, int length, int status, long nativeBleClient);

	protected native void nativeNotifyCharacteristicWrite(String uuid, byte[] value, int length, int status, long nativeBleClient);

	protected native void nativeNotifyCharacteristicChanged(String uuid, byte[] value, int length, long nativeBleClient);

	protected native void nativeNotifyMtuChanged(int mtu, int status, long nativeBleClient);
}
