package com.tencent.wemeet.sdk.util

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri

/**
 * The apps that can write an email.
 */
object EmailHelper {
    /**
     * The activities that take a "mailto:" intent, best match first.
     */
    fun getEmailApps(context: Context): List<ResolveInfo> =
        context.packageManager.queryIntentActivities(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), 0)

    fun hasEmailApp(context: Context): Boolean = getEmailApps(context).isNotEmpty()

    /**
     * Opens packageName's compose screen with the mail filled in, the file attached when given
     * (readable by targetPackageName). False when that app takes no such mail.
     */
    fun sendMail(
        context: Context,
        recipients: Array<String>?,
        subject: String,
        message: String,
        packageName: String,
        targetPackageName: String,
        fileUri: Uri?
    ): Boolean {
        val intent = if (fileUri != null) {
            Intent(Intent.ACTION_SEND).setType("message/rfc822").putExtra(Intent.EXTRA_STREAM, fileUri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        }
        intent.putExtra(Intent.EXTRA_EMAIL, recipients)
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, message)
            .setPackage(packageName)
        if (intent.resolveActivity(context.packageManager) == null) {
            return false
        }
        if (fileUri != null) {
            context.grantUriPermission(targetPackageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        return true
    }
}
