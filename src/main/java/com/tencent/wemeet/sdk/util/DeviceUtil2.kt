/*
 * Reads device facts (model, manufacturer, tablet flag, Android ID, IMEI, external storage, screen
 * size) and captures an activity's window. The identifier, model and tablet lookups go through
 * fetchCachedValue. It returns a non-empty entry from getDeviceInfoPrefs if there is one.
 * Otherwise it returns a single space while privacy consent or SDK support is missing, or else
 * runs the supplied lambda, swallows its exceptions and stores the result. currentDeviceId adds an
 * in-memory copy over getAndroidId, while the storage, screen and capture helpers read the system
 * directly.
 */
package com.tencent.wemeet.sdk.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.telephony.TelephonyManager
import com.tencent.wemeet.sdk.base.a.getDeviceInfoPrefs
import com.tencent.wemeet.sdk.base.a.isPermissionGranted
import com.tencent.wemeet.sdk.base.a.isPrivacyAgreementGranted
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.util.ProcessController
import com.tencent.wemeet.sdk.util.log.logError
import com.tencent.wemeet.sdk.util.log.logInfo
import java.io.File

object DeviceUtil2 {


    /**
     * Computed once per process on first access, so whatever getAndroidId returns, including the
     * single-space refusal, stays for the life of the process.
     */
    val currentDeviceId: String by lazy {
        cachedDeviceId.ifEmpty {
            getAndroidId(BaseSDKContext.instance.appContext).also { cachedDeviceId = it }
        }
    }
    /**
     * 因为底层逻辑可能存在判空逻辑，会返回该标志，这里android兼容处理。
     */
    private val placeholderImei = "000000000000000"

    private var cachedDeviceId = ""

    /**
     * 获取当前设备名称
     */
    fun getDeviceName(): String = getDeviceModel()

    /**
     * ## 获取当前设备型号
     */
    fun getDeviceModel(): String =
        fetchCachedValue("ro.product.model") { Build.MODEL }

    /**
     * ## 获取当前设备制造商
     */
    fun getManufacture(): String =
        fetchCachedValue("ro.product.manufacturer") { Build.MANUFACTURER }

    /**
     * ## 判断是否为Android平板
     */
    fun isAndroidTablet(): Boolean = checkTabletModel()

    /**
     * The answer is stored as the string "true" or "false", true when the masked size bucket is
     * LARGE or bigger; if the consent gate returns a single space, toBoolean() gives false, so the
     * device counts as a phone until the gate opens.
     */
    private fun checkTabletModel(): Boolean =
        fetchCachedValue("ro.product.model.is.tablet") {
            val screenLayout = BaseSDKContext.instance.appContext.resources.configuration.screenLayout
            ((screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE)
                .toString()
        }.toBoolean()

    @SuppressLint("WrongConstant")
    fun getAndroidIdFromSettings(context: Context): String? {
        val settingsValue =
            context.getDeviceInfoPrefs()
                .getString("android_id", "")
        // 先从cache中取，cache没有再从系统中取，
        if (settingsValue.isNullOrEmpty()) {
            val value =
                Settings.System.getString(
                    context.contentResolver, Settings.Secure.ANDROID_ID
                )
            context.getDeviceInfoPrefs().edit().putString("android_id", value).apply()
            return value
        }

        return settingsValue
    }

    @SuppressLint("WrongConstant")
    fun getAndroidId(context: Context): String {
        return fetchCachedValue("android_id") {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }
    }

    private fun fetchCachedValue(key: String, fetch: () -> String?): String {
        val appContext = BaseSDKContext.instance.appContext
        val cache = appContext.getDeviceInfoPrefs()
        val cachedValue = cache.getString(key, "")
        if (!cachedValue.isNullOrEmpty()) {
            logInfo("from cache")
            return cachedValue
        }
        // The consent check applies only before the platform is ready and the feature check only
        // after, so at most one of them can refuse; neither refusal is cached, so a later call
        // fetches again.
        if (!BaseSDKContext.instance.isPlatformReady &&
            !appContext.isPrivacyAgreementGranted()
        ) {
            logInfo("Privacy agreement is not granted!")
            return " "
        }
        if (BaseSDKContext.instance.isPlatformReady && !BaseSDKContext.instance.isFeatureSupported) {
            logInfo("sdk has not been initialized!")
            return " "
        }

        // A throwing lambda leaves value empty; an empty or null result is still written, but it
        // reads as a miss next time, so fetch runs again.
        var value: String? = ""
        try {
            value = fetch()
        } catch (e: Exception) {
            logError(e, " get $key exception, make it empty ")
        }
        // On every android_id cache miss the current pid overwrites the one stored before.
        if (key == "android_id") {
            // 获取到AndroidId的时候记录下进程ID
            appContext.getDeviceInfoPrefs()
                .edit().putInt("first_get_android_id_pid", ProcessController.instance.getPid())
                .apply()
        }
        cache.edit().putString(key, value).apply()
        return value ?: ""
    }

    @SuppressLint("WrongConstant")
    fun getImei(context: Context): String {
        return fetchCachedValue("imei") {
            // The TelephonyManager is asked only with READ_PHONE_STATE granted on API 28 or lower;
            // otherwise, or with no manager, the fixed placeholder is cached as the IMEI.
            if (isPhoneStateReadable(context)) {
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                telephonyManager?.deviceId ?: placeholderImei
            } else {
                placeholderImei
            }
        }
    }

    @SuppressLint("WrongConstant")
    private fun isPhoneStateReadable(context: Context): Boolean {
        return context.isPermissionGranted(Manifest.permission.READ_PHONE_STATE)
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
    }

    /**
     * ## 获取当前外部SD卡的根目录，如果不存在SD卡或挂载失败则返回空。
     * @see .getExternalStorageTotalSpace
     *
     * @see .getExternalStorageUsableSpace
     */
    @Suppress("DEPRECATION")
    fun getExternalStorageDirectory(): File? {
        return if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            Environment.getExternalStorageDirectory()
        } else null
    }

    /**
     * ## 获取当前外部SD卡的总存储容量，如果不存在SD卡或挂载失败则返回0
     */
    fun getExternalStorageTotalSpace(): Long =
        getExternalStorageDirectory()?.totalSpace ?: 0

    /**
     * ## 获取当前外部SD卡的可用存储容量，如果不存在SD卡或挂载失败则返回0
     */
    fun getExternalStorageUsableSpace(): Long =
        getExternalStorageDirectory()?.usableSpace ?: 0

    /**
     * 获取屏幕宽度，带单位（px）
     */
    fun getScreenWidth(): Int =
        BaseSDKContext.instance.appContext.resources.displayMetrics.widthPixels

    /**
     * 获取屏幕高度，带单位（px）
     */
    fun getScreenHeight(): Int =
        BaseSDKContext.instance.appContext.resources.displayMetrics.heightPixels

    fun captureWindow(context: Activity): Bitmap? {
        val view = context.window.decorView
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        val cacheBitmap = view.drawingCache
        // The crop needs a measured view and a cache bitmap and is taken before the cache is
        // destroyed; both exits disable and destroy the drawing cache so the decor view is not
        // left caching.
        if (view.measuredWidth != 0 && view.measuredHeight != 0 && cacheBitmap != null) {
            val bitmap = Bitmap.createBitmap(cacheBitmap, 0, 0, view.measuredWidth, view.measuredHeight)
            view.isDrawingCacheEnabled = false
            view.destroyDrawingCache()
            return bitmap
        }
        view.isDrawingCacheEnabled = false
        view.destroyDrawingCache()
        return null
    }
}
