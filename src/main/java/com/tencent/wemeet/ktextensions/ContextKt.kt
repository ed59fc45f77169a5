/*
 * Context shortcuts: compat color and drawable lookups, a permission check, a stored privacy
 * agreement flag, the app's long version code, and unwrapping a context to the activity beneath
 * it.
 */
package com.tencent.wemeet.ktextensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat
import androidx.preference.PreferenceManager

@ColorInt
fun Context.getColorCompat(@ColorRes colorRes: Int): Int =
    ContextCompat.getColor(this, colorRes)

fun Context.getDrawableCompat(@DrawableRes drawableRes: Int): Drawable? =
    ContextCompat.getDrawable(this, drawableRes)

fun Context.isPermissionGranted(permission: String): Boolean =
    ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

fun Context.isPrivacyAgreementGranted(): Boolean {
    // Reads the default shared preferences, so a key that was never written counts as not agreed.
    return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("KEY_PRIVACY_AGREEMENT", false)
}

val Context.versionCode
    get() = PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))

fun Context.asActivity(): Activity? {
    var ctx = this
    while (true) {
        when (ctx) {
            is Activity -> return ctx
            is ContextWrapper -> {
                // A wrapper whose base is itself would loop forever here; a chain with no activity
                // ends in null, including a null base, which falls to the else branch.
                if (ctx.baseContext == ctx) return null
                ctx = ctx.baseContext
            }

            else -> return null
        }
    }
}
