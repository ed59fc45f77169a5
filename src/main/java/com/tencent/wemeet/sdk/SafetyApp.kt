package com.tencent.wemeet.sdk

import android.content.Context
import android.content.pm.PackageManager
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * Checks which packages of a list the core sent are installed on the device.
 */
object SafetyApp {
    class Result(val isRisk: Boolean, val installed: List<String>)

    fun check(context: Context, packages: List<String>, isRisk: Boolean): Result {
        val pm = context.packageManager
        val installed = packages.filter {
            try {
                pm.getPackageInfo(it, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
        return Result(isRisk, installed)
    }
}

/** The results as the application view model takes them: the installed risk and anti-fraud packages. */
fun List<SafetyApp.Result>.toApplicationVmVariant(): Variant.Map = Variant.ofMap(
    "risk_app_list_package" to Variant.ofList(filter { it.isRisk }.flatMap { it.installed }),
    "anti_fraud_app_list_package" to Variant.ofList(filterNot { it.isRisk }.flatMap { it.installed })
)
