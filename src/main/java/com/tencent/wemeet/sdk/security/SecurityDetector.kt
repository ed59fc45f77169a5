/*
 * Answers the core's device risk questions, each from its own check: build properties for an
 * emulator, the active network's transports for a VPN, and package lookups for the listed tools
 * and anti-fraud apps. The checks keep no state, so each call asks the system again and they can
 * run in any order.
 */
package com.tencent.wemeet.sdk.security

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.tencent.wemeet.sdk.base.app.BaseSDKContext

/**
 * Device risk facts the core reports with sign-in and meetings: root, emulator, VPN, hooking
 * tools and anti-fraud apps.
 */
object SecurityDetector {
    // Hooking and root-hiding tools.
    private val riskPackages = listOf(
        "de.robv.android.xposed.installer", "org.lsposed.manager", "com.topjohnwu.magisk",
        "com.saurik.substrate", "eu.chainfire.supersu"
    )

    private val antiFraudPackages = listOf("com.hicorenational.antifraud")

    // The property and su check of RootDetector.
    fun isRootDevice(): Boolean = com.tencent.wemeet.sdk.security.isRootDevice()

    /**
     * Any single build marker is enough, so a device whose product name merely contains "sdk" also
     * counts as an emulator.
     */
    fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu" || Build.PRODUCT.contains("sdk")

    /**
     * No connectivity service, no active network, or no capabilities for it all answer false
     * rather than throw.
     */
    fun isUsingVpn(): Boolean {
        val manager = BaseSDKContext.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }

    fun isUsingRiskApp(): Boolean = riskPackages.any(::isInstalled)

    /**
     * A count rather than a flag; with one package in the list the result is 0 or 1.
     */
    fun getInstalledAntiFraudAppCount(): Long = antiFraudPackages.count(::isInstalled).toLong()

    /**
     * Only NameNotFoundException is read as not installed; any other exception from the package
     * manager reaches the caller.
     */
    private fun isInstalled(packageName: String): Boolean = try {
        BaseSDKContext.appContext.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
