/*
 * Sends a local file to WeWork through WeworkSdk. launch checks the Android level and the WeWork
 * API level first. When the path is non-empty, it fills a WWMediaFile from SharingParams and hands
 * it to WeworkSdk.sendMessage together with a MainServiceConnection built on this object.
 */
package com.tencent.wemeet.sdk.sharing.impl

import android.app.Activity
import android.content.Context
import android.os.Build
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.auth.AuthConstants
import com.tencent.wemeet.sdk.auth.R
import com.tencent.wemeet.sdk.base.WeworkSdk
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.sharing.WebpageSharing
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wework.api.model.WWMediaFile

internal open class WeWorkFileSharing(private val params: SharingParams, private val mode: Int = 0) : WebpageSharing() {

    override val cancelCode: Int = R.string.tmsdk_wework_not_installed

    /**
     * Below Lollipop, or when WeworkSdk reports an API level under 20360, this records a
     * statistic, shows a toast and stops. An empty filePath only logs an error. None of these
     * paths invokes a callback.
     */
    override fun launch(activity: Activity) {
        // Both version guards run before the path check, so an old system or WeWork version shows
        // its toast even when filePath is empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Statistics.statSticky("e#file_more#wecom_system_requirement_notification#exposure", mapOf())
            WmToast.makeToast(activity, R.string.tmsdk_wm_chat_os_version_too_old_toast).show()
            return
        }

        if (WeworkSdk.api.wwAppSupportAPI < MIN_WEWORK_API_VERSION_SUPPORTS_FILE) {
            Statistics.statSticky("e#file_more#wecom_version_requirement#exposure", mapOf())
            WmToast.makeToast(activity, R.string.tmsdk_wm_chat_wework_version_too_old_toast).show()
            return
        }

        if (params.filePath.isNotEmpty()) {
            if (BaseSDKContext.isDebug()) {
                // The full path is logged only in debug builds.
                LoggerHolder.log(7, LogTag.DEFAULT.name, "wework share file:${params.filePath}", null,
                    "unknown_file", "unknown_method", 0)
            }
            val sendFile = WWMediaFile()
            sendFile.filePath = params.filePath
            sendFile.title = params.title
            sendFile.description = params.summary
            // Package and app name come from params, but appId below does not.
            sendFile.appPkg = params.packageName
            sendFile.appName = params.appName
            // appId is always AuthConstants.corpId, whatever the params hold.
            sendFile.appId = AuthConstants.corpId
            if (BaseSDKContext.isDebug()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "wework share wework media file:${sendFile}", null,
                    "unknown_file", "unknown_method", 0)
            }
            // The file and a connection built with this sharing instance are passed together; no
            // WechatSdk-style response callback is registered here.
            WeworkSdk.sendMessage(sendFile, MainServiceConnection(this))
        } else {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "wework share file invalid", null,
                "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Installation is read from WeworkSdk's flag, and the context is not used.
     */
    override fun isAppInstalled(context: Context) = WeworkSdk.isWeworkInstalled

    companion object {
        private const val MIN_WEWORK_API_VERSION_SUPPORTS_FILE = 20360
    }
}
