/*
 * Checks for one security app package and opens either a download web page or that app's cleanup
 * screen, logging instead of throwing when an activity cannot be started.
 */
package com.tencent.wemeet.sdk.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tencent.wemeet.sdk.util.log.LogTag.Companion.DEFAULT
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object ToolLauncher {
    /**
     * 是否安装了QQ管家(腾讯手机管家)
     */
    fun isSecurityAppInstalled(context: Context): Boolean {
        // This is the same package that openDiskCleanup targets by explicit class name.
        return PackageChecker.isInstalled("com.tencent.qqpimsecure", context)
    }

    /**
     * 打开网页跳到工具页
     */
    fun openToolWebPage(context: Context) {
        try {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            val url = "https://tools.example/j/download"
            val uri = Uri.parse(url)
            intent.data = uri
            context.startActivity(intent)
        } catch (t: Throwable) {
            LoggerHolder.e(DEFAULT, t.toString())
        }
    }

    /**
     * No install check is done here; when the target activity is absent, startActivity throws and
     * the error is only logged.
     */
    fun openDiskCleanup(context: Context) {
        LoggerHolder.d(DEFAULT, "jumpToDiskCleanup")
        val pkg: String = context.packageName
        var realIntent = Intent()
        val SHOW_CHANNEL_JUNK_CLEAN = "102792"
        realIntent.setClassName("com.tencent.qqpimsecure", "com.tencent.server.fore.QuickLoadActivity")
        realIntent.setAction(Intent.ACTION_VIEW)
        realIntent.putExtra("platform_id", pkg)
        realIntent.putExtra("show_channel", SHOW_CHANNEL_JUNK_CLEAN)
        realIntent.putExtra("dest_view", 0x00AB0001)
        // Assigning flags replaces any flags set before rather than adding to them.
        realIntent.flags = 0x18000000
        try {
            context.startActivity(realIntent)
        } catch (t: Throwable) {
            LoggerHolder.e(DEFAULT, t.toString())
        }
    }
}
