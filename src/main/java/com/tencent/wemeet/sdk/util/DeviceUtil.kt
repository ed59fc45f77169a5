package com.tencent.wemeet.sdk.util

import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Environment
import com.tencent.wemeet.sdk.app.AppContextHolder
import java.io.File

/**
 * Facts about the device: its screen class, maker and storage.
 */
object DeviceUtil {
    /**
     * Screen size class LARGE or larger.
     */
    fun isTablet(): Boolean {
        val screenLayout = AppContextHolder.appContext.resources.configuration.screenLayout
        return (screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    fun isPad(): Boolean = isTablet()

    fun isPadDevice(): Boolean = isTablet()

    /**
     * The smallest side is at least 600dp, as on tablets and unfolded foldables.
     */
    fun isLargeScreen(): Boolean = AppContextHolder.appContext.resources.configuration.smallestScreenWidthDp >= 600

    fun isLargeScreenDevice(): Boolean = isLargeScreen()

    fun supportsSplitLayout(): Boolean = isLargeScreen()

    /**
     * A device with a hinge angle sensor.
     */
    fun isFoldDevice(): Boolean =
        AppContextHolder.appContext.packageManager.hasSystemFeature("android.hardware.sensor.hinge_angle")

    fun isHuaWei(): Boolean = Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)

    fun hasNotch(activity: Activity): Boolean = ScreenUtil.hasNotch(activity)

    /**
     * The shared external storage, or null while it is not mounted.
     */
    fun getExternalStorageDirectory(): File? =
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            Environment.getExternalStorageDirectory()
        } else {
            null
        }

    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
}
