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
}
