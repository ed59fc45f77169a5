package com.tencent.wemeet.sdk.util

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri

/**
 * The apps that can send a text message, and handing a message to one of them.
 */
object SmsHelper {
    val impl: SmsHelper
        get() = this

    private fun smsIntent(recipients: Array<String>?): Intent =
        Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + recipients.orEmpty().joinToString(";")))

    /**
     * The activities that take an "smsto:" intent, best match first.
     */
    fun querySmsApps(context: Context): List<ResolveInfo> =
        context.packageManager.queryIntentActivities(smsIntent(null), 0)

    fun getSendSmsApps(context: Context): List<ResolveInfo> = querySmsApps(context)

    fun getSmsApps(context: Context): List<ResolveInfo> = querySmsApps(context)

    fun hasSmsApp(context: Context): Boolean = querySmsApps(context).isNotEmpty()

    /**
     * Opens the given app's compose screen with the message and recipients filled in.
     */
    fun sendSms(
        activity: Activity,
        message: String,
        packageName: String,
        className: String,
        recipients: Array<String>?
    ) {
        val intent = smsIntent(recipients)
            .putExtra("sms_body", message)
            .setComponent(ComponentName(packageName, className))
        activity.startActivity(intent)
    }

    fun sendSmsWithActivity(
        activity: Activity,
        message: String,
        packageName: String,
        className: String,
        recipients: Array<String>?
    ) = sendSms(activity, message, packageName, className, recipients)
}
