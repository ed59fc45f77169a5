/*
 * Sends a local file to a WeChat chat. launch runs three guards in order: an empty path, Android
 * below N, and a WeChat API level below the minimum. Only when all three pass does it call
 * sendWxFile. sendWxFile turns the path into a provider content URI the WeChat package may read
 * and posts a SendMessageToWX request. The result arrives later through WeChatFileSharingCallback,
 * which is registered with WechatSdk just before the request goes out and removes itself after one
 * response.
 */
package com.tencent.wemeet.sdk.sharing.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.auth.R
import com.tencent.wemeet.sdk.base.WechatSdk
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.sharing.ShareFileProvider
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.sharing.WebpageSharing
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal open class WeChatFileSharing(internal val params: SharingParams) : WebpageSharing() {

    /**
     * One callback instance serves this object; it is registered on each send and unregisters
     * itself when a response arrives.
     */
    internal val callback = WeChatFileSharingCallback(this)

    override val cancelCode: Int = R.string.tmsdk_wechat_not_installed

    /**
     * Each read of this property writes a log line before returning the resource id; failureCode
     * below does the same.
     */
    override val successCode: Int
        get() {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "wechat file sharing toast success", null,
                "unknown_file", "unknown_method", 0)
            return R.string.tmsdk_wm_auth_wechat_sharing_success_toast
        }

    override val failureCode: Int
        get() {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "wechat file sharing toast error", null,
                "unknown_file", "unknown_method", 0)
            return R.string.tmsdk_wm_auth_wechat_sharing_error_toast
        }

    override fun launch(activity: Activity) {
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "wechat wechat file share on send.", null,
                "unknown_file", "unknown_method", 0)
        }
        // An empty path returns silently, with no toast, statistic or callback.
        if (params.filePath.isEmpty()) {
            return
        }
        // Both version guards record a sticky statistic, show a toast and stop without invoking a
        // success or error handler.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Statistics.statSticky("e#file_more#wechat_system_requirement_notification#exposure", mapOf())
            WmToast.makeToast(activity, R.string.tmsdk_wm_chat_os_version_too_old_toast).show()
            return
        }
        if (WechatSdk.api.wxAppSupportAPI < MIN_WECHAT_API_VERSION_SUPPORTS_FILE) {
            Statistics.statSticky("e#file_more#wechat_version_requirement#exposure", mapOf())
            WmToast.makeToast(activity, R.string.tmsdk_wm_chat_wechat_version_too_old_toast).show()
            return
        }
        sendWxFile(activity)
    }

    // Exposes the file through the provider and lets WeChat read it.
    internal fun getContentUriForWeChat(context: Context, file: File): String {
        val contentUri: Uri = ShareFileProvider.getContentUri(context, file)
        // Read permission is granted to the package named here, and the file object carries the
        // URI string rather than the raw path.
        context.grantUriPermission("com.tencent.mm", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return contentUri.toString()
    }

    private fun sendWxFile(context: Context) {
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "wechat send wx file.", null,
                "unknown_file", "unknown_method", 0)
        }
        // The request is built and sent inside a MainScope coroutine, so launch can return before
        // sendReq runs.
        MainScope().launch {
            val fileUri = getContentUriForWeChat(context, File(params.filePath))
            val msg = WXMediaMessage(WXFileObject(fileUri)).apply {
                title = params.title
                description = params.summary
            }
            val req = SendMessageToWX.Req().apply {
                // The transaction id is the send time in milliseconds as a string, so
                // 1700000000000 becomes "1700000000000".
                transaction = System.currentTimeMillis().toString()
                message = msg
                scene = SendMessageToWX.Req.WXSceneSession
            }
            // Registering before sendReq means the listener is already in place when the response
            // is delivered.
            WechatSdk.addRespCallback(callback)
            WechatSdk.api.sendReq(req)
        }
    }

    override fun isAppInstalled(context: Context) = WechatSdk.api.isWXAppInstalled

    companion object {
        private const val MIN_WECHAT_API_VERSION_SUPPORTS_FILE = 654314752
    }
}
