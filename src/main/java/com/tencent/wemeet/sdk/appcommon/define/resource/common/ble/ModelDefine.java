/*
 * Numbers the calls the Bluetooth Low Energy module accepts, the events it reports and the result
 * codes it uses, covering initialising, scanning and connecting, reading, writing and
 * notifications, permission requests and routing to system settings. Calls and events both start
 * at 0 and are checked by lint through their @IntDef annotations. Result codes use 0 for success,
 * -1 for an unknown state and values from 10009 upward for failures.
 */
package com.tencent.wemeet.sdk.appcommon.define.resource.common.ble;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ModelDefine {

    /**
     * The trailing comma after the last entry is allowed in a Java array initializer and adds no
     * element.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            Ble_kCallFuncState,
            Ble_kCallFuncCheckBlePermissions,

            Ble_kCallFuncBleInit,
            Ble_kCallFuncBleConnect,
            Ble_kCallFuncBleScan,
            Ble_kCallFuncBleScanDevice,
            Ble_kCallFuncBleRead,
            Ble_kCallFuncBleWrite,
            Ble_kCallFuncBleSetNotify,
            Ble_kCallFuncBleGetService,
            Ble_kCallFuncBleGetCharacteristic,
            Ble_kCallFuncBleRouteToSysSetting,
            Ble_kCallFuncBleRouteToSysPrivacy,
            Ble_kCallFuncBleRequestPermission,
            Ble_kCallFuncBleHasUserRequestPermission,

    })

    public @interface wemeetBleBLeCallFunc {}

    /**
     * Call codes cover 0 to 14 with no gap, and all fifteen are listed in the annotation.
     */
    public static final int Ble_kCallFuncState = 0;
    public static final int Ble_kCallFuncCheckBlePermissions = 1;
    public static final int Ble_kCallFuncBleInit = 2;
    public static final int Ble_kCallFuncBleConnect = 3;
    public static final int Ble_kCallFuncBleScan = 4;
    public static final int Ble_kCallFuncBleScanDevice = 5;
    /**
     * Read takes 7 and Write 6, so the declaration order does not follow the numbers; identify a
     * code by its value, not by its position in this list.
     */
    public static final int Ble_kCallFuncBleRead = 7;
    public static final int Ble_kCallFuncBleWrite = 6;
    public static final int Ble_kCallFuncBleSetNotify = 8;
    public static final int Ble_kCallFuncBleGetService = 9;
    public static final int Ble_kCallFuncBleGetCharacteristic = 10;
    public static final int Ble_kCallFuncBleRouteToSysSetting = 11;
    public static final int Ble_kCallFuncBleRouteToSysPrivacy = 12;
    public static final int Ble_kCallFuncBleRequestPermission = 13;
    public static final int Ble_kCallFuncBleHasUserRequestPermission = 14;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            Ble_kEventBleScanResult,
            Ble_kEventBleDeviceFound,
            Ble_kEventBleConnectionStateChange,
            Ble_kEventBleCharacteristicWrite,
            Ble_kEventBleCharacteristicRead,
            Ble_kEventBleCharacteristicChanged,
            Ble_kEventBleAdapterStateChange,
            Ble_kEventBlePermissionStateChange,
            Ble_kEventBleScanRoomsResult

    })

    public @interface wemeetBleEvent {}

    /**
     * Event codes run from 0 to 8, each number used once, and all nine are in the annotation.
     */
    public static final int Ble_kEventBleScanResult = 0;
    public static final int Ble_kEventBleDeviceFound = 1;
    public static final int Ble_kEventBleConnectionStateChange = 2;
    public static final int Ble_kEventBleCharacteristicWrite = 3;
    public static final int Ble_kEventBleCharacteristicRead = 4;
    public static final int Ble_kEventBleCharacteristicChanged = 5;
    public static final int Ble_kEventBleAdapterStateChange = 6;
    public static final int Ble_kEventBlePermissionStateChange = 7;
    public static final int Ble_kEventBleScanRoomsResult = 8;

    // bluetooth错误码描述
    public static final int BluetoothCode_kCodeSystemNotSupport = 10009;// 当前系统不支持低功耗蓝牙
    public static final int BluetoothCode_kCodeBleBluetoothNotEnabled = 10019;// 蓝牙适配器未打开
    public static final int BluetoothCode_kCodeBleBluetoothSuccess = 0;// 成功，或者初始化
    public static final int BluetoothCode_kCodeBleBluetoothUnknow = -1; // 蓝牙系统状态未知
    /**
     * The codes 10020 to 10025 each name one missing Android permission, which lets a caller tell
     * exactly which grant is absent.
     */
    public static final int BluetoothCode_kCodeBlePermissionBluetoothDenied = 10020; // 没有 Bluetooth 权限
    public static final int BluetoothCode_kCodeBlePermissionBluetoothAdmin_denied = 10021; // 没有 BluetoothAdmin 权限
    public static final int BluetoothCode_kCodeBlePermissionAccessCoarseLocationDenied = 10022; // 没有 ACCESS_COARSE_LOCATION 权限
    public static final int BluetoothCode_kCodeBlePermissionAccessFineLocationDenied = 10023; // 没有 ACCESS_FINE_LOCATION 权限
    public static final int BluetoothCode_kCodeBlePermissionBluetoothScanDenied = 10024; // 没有 BLUETOOTH_SCAN 权限
    public static final int BluetoothCode_kCodeBlePermissionBluetoothConnectDenied = 10025; // 没有 BLUETOOTH_CONNECT 权限
    public static final int BluetoothCode_kCodeBlePermissionBluetoothPowerOff = 10028; //蓝牙被关闭

    /**
     * All eleven result codes are in this set, including 0 and -1, so an int annotated with it may
     * also carry the success and unknown values, not only permission errors.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            BluetoothCode_kCodeBleBluetoothNotEnabled,
            BluetoothCode_kCodeBleBluetoothSuccess,
            BluetoothCode_kCodeBleBluetoothUnknow,
            BluetoothCode_kCodeSystemNotSupport,
            BluetoothCode_kCodeBlePermissionBluetoothDenied,
            BluetoothCode_kCodeBlePermissionBluetoothAdmin_denied,
            BluetoothCode_kCodeBlePermissionAccessCoarseLocationDenied,
            BluetoothCode_kCodeBlePermissionAccessFineLocationDenied,
            BluetoothCode_kCodeBlePermissionBluetoothScanDenied,
            BluetoothCode_kCodeBlePermissionBluetoothConnectDenied,
            BluetoothCode_kCodeBlePermissionBluetoothPowerOff

    })

    public @interface wemeetBluetoothCodeBleClientPermissionErrorCode {}

}
