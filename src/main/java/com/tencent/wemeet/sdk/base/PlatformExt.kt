/*
 * Exposes device, network, security and app details through static getters, and pushes headset and
 * network changes into native code through external callbacks. Most private @JvmStatic getters
 * have no Kotlin callers here. The object reads the application context from BaseSDKContext when
 * it first initializes, so that context must be ready before first access. State such as
 * mHeadsetPlugIn and mCellularSignalStrength is written only by the listeners that
 * registerReceiver installs. Until registerReceiver runs, those fields keep their defaults of
 * false and 0.
 */
package com.tencent.wemeet.sdk.base

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.AssetManager
import android.media.AudioManager
import android.net.TrafficStats
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Debug
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import android.util.Log
import com.tencent.wemeet.sdk.base.permission.isPermissionGranted
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.b.AudioRecordingTracker
import com.tencent.wemeet.sdk.base.util.ProcessController
import com.tencent.wemeet.sdk.os.DeviceFeatureChecker
import com.tencent.wemeet.sdk.security.SecurityDetector
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.util.DeviceUtil2
import com.tencent.wemeet.sdk.util.IpAddressProvider
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmp.net.NetWorkMonitor
import com.tencent.wemeet.sdk.wmp.net.NetWorkMonitorFactory
import java.io.BufferedReader
import java.io.FileReader
import java.net.InetAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.Collator
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.WeakHashMap

object PlatformExt {
  /**
   * The check only logs; it does not stop initialization, so the property initializers below,
   * including mContext, still run.
   */
  init {
    if (!BaseSDKContext.instance.isInitialized()) {
      Log.e("PlatformExt", "BaseSDKContext has not been initialized")
    }
  }

  /**
   * The process uid is cached on first use by the per-app traffic counters.
   */
  private val myUid by lazy {
    android.os.Process.myUid()
  }

  @JvmStatic
  external fun setNativeAssetManager(assetManager: AssetManager)

  @JvmStatic
  private fun getAssetList(path: String): Array<String> {
    // asset lists are cached per path
    val curAssetList = weakAssetListHashMap[path]
    // Cache hits skip the AssetManager call. Because the map is a WeakHashMap, an entry can vanish
    // once its key string is no longer reachable, so the cache is best-effort.
    if (curAssetList != null) {
      return curAssetList
    }

    // A null listing becomes an empty array, and that empty result is cached too.
    val newAssetList = BaseSDKContext.instance.getAppContext().assets.list(path) ?: arrayOf()
    weakAssetListHashMap[path] = newAssetList
    return newAssetList
  }

  private val weakAssetListHashMap = WeakHashMap<String, Array<String>>()

  @JvmStatic external fun onCameraAvailableStateChanged(state: Boolean)

  @JvmStatic
  external fun onMicAvailableStateChangeChanged(state: Boolean)

  @JvmStatic
  private fun isHeadsetPlugIn(): Boolean {
    // Set only by HeadsetPlugReceiver, so this stays false until a headset broadcast arrives after
    // registerReceiver.
    return mHeadsetPlugIn
  }

  @JvmStatic
  private fun getClassLoader(): ClassLoader? {
    return PlatformExt::class.java.classLoader
  }

  // platform info
  private val mContext = BaseSDKContext.instance.getAppContext()

  internal val locale by lazy {
    Locale.getDefault()
  }

  private val mCollator by lazy {
    val collator = Collator.getInstance(locale)
    // Kotlin assert only evaluates when JVM assertions are enabled, so on most runs this check is
    // skipped.
    assert(collator.strength == Collator.TERTIARY) { "collator.strength is NOT for the strict sort: ${collator.strength}" }
    collator
  }

  // reading the level may throw SecurityException
  internal val SignalStrength.levelSafely: Int
    get() {
      // Stays 0 below API M, where the level getter is not used, and when reading the level throws
      // SecurityException.
      var result = 0
      try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          result = this.level
        }
      } catch (e: SecurityException) {
        e.printStackTrace()
      }
      return result
    }

  @JvmStatic
  private fun isPermissionDenied(permission: String): Boolean {
    val result = !isPermissionGranted(mContext, permission)
    LoggerHolder.log(6, LogTag.DEFAULT.name, "isPermissionDenied = $result", null, "unknown_file", "unknown_method", 0)
    return result
  }

  @JvmStatic
  private fun isDebuggerConnected(): Boolean {
    return Debug.isDebuggerConnected()
  }

  @JvmStatic
  fun getTinkerPatchId(): String {
    // The !! throws NullPointerException if BaseSDKContext has no build info.
    val tinkerPatchId = BaseSDKContext.instance.getBuildInfo()!!.tinkerPatchId
    LoggerHolder.log(6, LogTag.DEFAULT.name, "tinkerPatchId: $tinkerPatchId", null, "unknown_file", "unknown_method", 0)
    return tinkerPatchId
  }

  @JvmStatic
  fun getAppVersion(): String {
    return BaseSDKContext.instance.getBuildInfo()!!.appVersion
  }

  @JvmStatic
  private fun getSimOperatorNumeric(): Int {
    // For example, the operator string "12345" gives 12345, while an empty string gives 0. A
    // missing TelephonyManager or a null operator also gives 0, and a non-numeric value is logged
    // and gives 0.
    var simOperatorNumeric = 0
    try {
      val telephonyManager = mContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
      val simOperator = telephonyManager?.simOperator
      if (simOperator != null) {
        var value = simOperator
        if (simOperator.isEmpty()) {
          value = "0"
        }
        simOperatorNumeric = value.toInt()
      }
    } catch (e: NumberFormatException) {
      LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
    }
    return simOperatorNumeric
  }

  @JvmStatic
  private fun getCellularSignalStrength(): Int {
    return mCellularSignalStrength
  }

  @JvmStatic
  private fun getIpAddress(): String {
    return IpAddressProvider.instance.getIpAddress()
  }

  @JvmStatic
  private fun getAndroidID(): String {
    return DeviceUtil2.getAndroidId(mContext)
  }

  @JvmStatic
  private fun getCurrentAndroidID(): String {
    return DeviceUtil2.currentDeviceId
  }

  private var mUuid: String = ""

  @JvmStatic
  private fun getUUID(): String {
    // A random UUID is made on the first call and reused for the rest of the process; it is not
    // stored anywhere, so each new process gets a new value.
    if (mUuid.isEmpty()) {
      mUuid = UUID.randomUUID().toString()
    }
    return mUuid
  }

  @JvmStatic
  private fun getEncryptKey(): String {
    // A null result from settings becomes an empty string.
    return DeviceUtil2.getAndroidIdFromSettings(mContext).orEmpty()
  }

  @JvmStatic
  private fun getMacAddr(): String = ""

  @JvmStatic
  private fun getMacAddrByNetworkType(): String = ""

  @JvmStatic
  private fun getImei(): String = DeviceUtil2.getImei(mContext)

  @SuppressLint("MissingPermission")
  @JvmStatic
  private fun getGatewayIP(): String? {
    val wifiManager =
      mContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    // With no DHCP info the result is null rather than an address.
    val dhcpInfo = wifiManager.dhcpInfo ?: return null
    val buffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
    buffer.asIntBuffer().put(dhcpInfo.gateway)
    return InetAddress.getByAddress(buffer.array()).hostAddress
  }

  @JvmStatic
  private fun getSSID(): String {
    // At O_MR1 and above the WifiManager is never queried and the placeholder string is returned.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
      val wifiManager =
        mContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
      val connectionInfo = wifiManager.connectionInfo
      if (connectionInfo.ssid != null) {
        return connectionInfo.ssid
      }
    }
    return "<unknown-ssid-without-permission>"
  }

  @JvmStatic
  private fun getDeviceName(): String {
    return DeviceUtil2.getDeviceName()
  }

  @JvmStatic
  private fun getDeviceModel(): String {
    return DeviceUtil2.getDeviceModel()
  }

  @JvmField
  internal var mCellularSignalStrength = 0

  @JvmStatic
  private fun getManufacture(): String {
    return DeviceUtil2.getManufacture()
  }

  @JvmStatic
  private fun getDiskSpace(): String {
    return getStorageDirectorySpace()
  }

  @JvmStatic
  fun isNetworkConnected(): Boolean {
    return mNetworkListener.isNetworkConnected()
  }

  @JvmStatic
  private fun getActiveNetworkType(): Int {
    return mNetworkListener.getNetType()
  }

  /**
   * Defaults to 100; nothing in this object updates it, so it holds whatever value a caller last
   * set.
   */
  @JvmStatic
  var batteryLevel = 100

  @JvmStatic
  private fun killAllProcesses() {
    ProcessController.killAllProcesses(mContext)
  }

  @JvmStatic
  private fun reboot() {
    ProcessController.reboot(mContext)
  }

  @JvmStatic
  fun requestNetworkState() {
    // Reads the current state and forwards it to native code on demand. The log line is written
    // only when the feature flag is on.
    val netType = getActiveNetworkType()
    val state = isNetworkConnected()
    if (BaseSDKContext.instance.isFeatureEnabled()) {
      LoggerHolder.log(7, LogTag.DEFAULT.name, "notify net type = $netType, state = $state", null, "unknown_file", "unknown_method", 0)
    }
    onNetworkChanged(netType, state)
  }

  @JvmStatic
  private external fun onHeadsetPlugChanged(isIn: Boolean)

  @JvmStatic
  private external fun onNetworkChanged(type: Int, isConnected: Boolean)

  @JvmStatic
  private fun hasSystemFeature(feature: String): Boolean {
    return mContext.packageManager.hasSystemFeature(feature)
  }

  external fun onAppPause()

  external fun onAppResume()

  @JvmStatic
  var resumeByWebProcess = false

  private fun getStorageDirectorySpace(): String {
    // Formatted as "total#usable", for example "64000#12000".
    return "${DeviceUtil2.getExternalStorageTotalSpace()}#${DeviceUtil2.getExternalStorageUsableSpace()}"
  }

  @JvmStatic
  private fun getTimeZoneOffset(timeZoneName: String, unixTime: Long): Int {
    val timeZone = TimeZone.getTimeZone(timeZoneName)
    // Seconds are converted to milliseconds for getOffset, and the offset comes back in seconds.
    // For a zone at +8 hours that is 28800000 / 1000 = 28800. An unrecognized zone name falls back
    // to GMT and gives 0.
    return timeZone.getOffset(unixTime * 1000) / 1000
  }

  private class HeadsetPlugReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      val action = intent.action
      // The Bluetooth branch asks the adapter for the headset profile state instead of reading
      // intent extras. Intermediate states such as connecting leave the flag and native code
      // untouched.
      if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED == action) {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null) {
          LoggerHolder.log(6, LogTag.DEFAULT.name, "This device does not support Bluetooth", null, "unknown_file", "unknown_method", 0)
        } else if (BluetoothProfile.STATE_DISCONNECTED == bluetoothAdapter.getProfileConnectionState(
            BluetoothHeadset.HEADSET
          )
        ) {
          mHeadsetPlugIn = false
          onHeadsetPlugChanged(false)
        } else if (BluetoothProfile.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(
            BluetoothHeadset.HEADSET
          )
        ) {
          mHeadsetPlugIn = true
          onHeadsetPlugChanged(true)
        }
      } else {
        // For wired headsets, a "state" extra of 1 means plugged in and any other value means
        // unplugged. Intents without the extra are ignored.
        if (Intent.ACTION_HEADSET_PLUG == action && intent.hasExtra("state")) {
          val headSetState = intent.getIntExtra("state", 0)
          if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "HEADSET_PLUG state :$headSetState", null, "unknown_file", "unknown_method", 0)
          }
          mHeadsetPlugIn = headSetState == 1
          onHeadsetPlugChanged(headSetState == 1)
        }
      }
    }
  }

  private var mHeadsetPlugIn = false

  private class NetworkStateCallback : NetWorkMonitor.ChangeListener {

    override fun onConnected(type: Int) {
      LoggerHolder.log(6, LogTag.DEFAULT.name, "onConnected", null, "unknown_file", "unknown_method", 0)
      // The monitor's network type is forwarded unchanged, together with the connected flag.
      onNetworkChanged(type, true)
    }

    override fun onDisconnected(type: Int) {
      LoggerHolder.log(6, LogTag.DEFAULT.name, "onDisconnected", null, "unknown_file", "unknown_method", 0)
      onNetworkChanged(type, false)
    }

    override fun onSignalChanged(signal: Int) {
      // Only the field is updated; native code reads it through getCellularSignalStrength instead
      // of being notified.
      mCellularSignalStrength = signal
    }
  }

  private val mNetworkListener by lazy {
    // Created on first use by isNetworkConnected, getActiveNetworkType or registerReceiver,
    // whichever runs first.
    NetWorkMonitorFactory().createMonitor()
  }

  private val mAudioManager by lazy {
    mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
  }

  @JvmStatic
  private fun compareString(lhs: String, rhs: String): Boolean {
    // Returns true only when lhs sorts strictly before rhs in the default locale, so equal strings
    // give false.
    return mCollator.compare(lhs, rhs) < 0
  }

  fun registerReceiver() {
    // Each call starts monitoring and registers the receivers again. The same HeadsetPlugReceiver
    // instance serves both filters.
    mNetworkListener.startMonitoring(mContext, NetworkStateCallback())
    val hsReceiver = HeadsetPlugReceiver()
    mContext.registerReceiver(hsReceiver, IntentFilter(Intent.ACTION_HEADSET_PLUG))
    mContext.registerReceiver(
      hsReceiver,
      IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
    )
    val mTelephonyManager =
      mContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    // If no TelephonyManager is available, signal strength is never listened to and
    // mCellularSignalStrength changes only through the network monitor.
    mTelephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
  }

  private val phoneStateListener by lazy {
    // Being lazy, the same listener instance is passed to listen on every registerReceiver call.
    SignalStrengthListener()
  }

  @JvmStatic
  private fun copyStringToPasteboard(string: String) {
    ClipboardUtil.copyText(mContext, "", string)
  }

  @JvmStatic
  private fun getClipBoardContent(): String {
    return ClipboardUtil.getPendingClipboardText(mContext).toString()
  }

  @JvmStatic
  private fun clearClipBoardContent() {
    ClipboardUtil.clearClipboard(mContext)
  }

  @JvmStatic
  private fun isRootDevice(): Boolean {
    return SecurityDetector.isRootDevice()
  }

  @JvmStatic
  private fun isEmulator(): Boolean {
    return SecurityDetector.isEmulator()
  }

  @JvmStatic
  private fun isUsingVpn(): Boolean {
    return SecurityDetector.isUsingVpn()
  }

  @JvmStatic
  private fun isUsingRiskApp(): Boolean {
    return SecurityDetector.isUsingRiskApp()
  }

  @JvmStatic
  private fun installedAntiFraudAppCount(): Long {
    return SecurityDetector.getInstalledAntiFraudAppCount()
  }

  @JvmStatic
  private fun getActiveAudioRecordingCount(): Long {
    // A value of -1 means recording activity cannot be counted below API N.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      AudioRecordingTracker.getRecordingCount().toLong()
    } else {
      -1L
    }
  }

  @JvmStatic
  private fun getTotalTrafficBytesOfSystem(): Long {
    return try {
      val totalRx: Long = TrafficStats.getTotalRxBytes()
      val totalTx: Long = TrafficStats.getTotalTxBytes()
      // A value of -1 means the platform does not support the counters, while 0 from the catch
      // block means the query failed.
      if (totalRx == TrafficStats.UNSUPPORTED.toLong() || totalTx == TrafficStats.UNSUPPORTED.toLong()) {
        -1L
      } else {
        totalRx + totalTx
      }
    } catch (e: Exception) {
      LoggerHolder.log(3, LogTag.DEFAULT.name, "error msg: ${e.message}", null, "unknown_file", "unknown_method", 0)
      0L
    }
  }

  @JvmStatic
  @SuppressLint("NewApi")
  private fun getTotalTrafficBytesOfApp(): Long {
    return try {
      // These counters are per uid, so they cover only this app's traffic.
      val totalRx: Long = TrafficStats.getUidRxBytes(myUid)
      val totalTx: Long = TrafficStats.getUidTxBytes(myUid)
      if ((totalRx == TrafficStats.UNSUPPORTED.toLong()) || totalTx == TrafficStats.UNSUPPORTED.toLong()) {
        -1L
      } else {
        totalRx + totalTx
      }
    } catch (e: Exception) {
      LoggerHolder.log(3, LogTag.DEFAULT.name, "error msg: ${e.message}", null, "unknown_file", "unknown_method", 0)
      0L
    }
  }

  @JvmStatic
  private fun getRomName(): String {
    val romInfo = DeviceFeatureChecker.getRomInfo()
    // A null ROM info gives "UNKNOWN".
    return romInfo?.name ?: "UNKNOWN"
  }

  @SuppressLint("UnsafeDynamicallyLoadedCode")
  @JvmStatic
  private fun installLibrary(soPath: String): String {
    // The !! throws if no platform callback has been set; loading is delegated entirely to that
    // callback.
    return BaseSDKContext.instance.getPlatformCallback()!!.installLibrary(soPath)
  }

  @JvmStatic
  private fun isAndroidTablet(): Boolean {
    return DeviceUtil2.isAndroidTablet()
  }

  @JvmStatic
  private fun getCpuTextInfo(): String {
    // Only the first line of /proc/cpuinfo is used. For "Processor : AArch64" the result is
    // "AArch64". With no colon or more than one, the whole line is trimmed instead. Any failure,
    // including an empty file, gives "".
    return runCatching {
      val cpuName = FileReader("/proc/cpuinfo").use { fileReader ->
        val readline = BufferedReader(fileReader).readLine()
        readline.split(":").let {
          if (it.size == 2) it[1].trim() else readline.trim()
        }
      }
      cpuName
    }.onFailure {
      it.printStackTrace()
    }.getOrDefault("")
  }

  @JvmStatic
  fun getMemorySize(): String {
    val activityManager =
      BaseSDKContext.instance.getAppContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memoryInfo = ActivityManager.MemoryInfo()
    activityManager.getMemoryInfo(memoryInfo)
    // Converts bytes to GiB. ENGLISH locale keeps "." as the decimal mark, so 8589934592 bytes
    // becomes "8.0".
    val totalMem: Float = memoryInfo.totalMem / (1024f * 1024f * 1024f)
    return String.format(Locale.ENGLISH, "%.1f", totalMem)
  }

}
