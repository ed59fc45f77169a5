/*
 * Handles the web page's "CommonPlugin" bridge messages. handleMessage maps each known sub-type to
 * a handler, and each handler reads the message's "param" map and calls a platform or SDK helper.
 * Any other sub-type goes to WebPlugin. Saving an image takes several steps: handleSaveImgToAlbum
 * asks the host BaseActivity for a storage or media permission, SaveImgPermissionCallback then
 * calls doSaveImgToAlbum or reports failure, and the save runs as a coroutine whose outcome
 * reaches the view model, the page's JS callback and handleExternalAction. Email sending falls
 * back to SMS when no mail could be sent.
 */
package com.tencent.wemeet.components.webcore.plugin

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Build

import androidx.lifecycle.lifecycleScope

import com.tencent.smtt.sdk.ValueCallback
import com.tencent.wemeet.components.webcore.view.BaseBrowserView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.define.resource.common.webview.ViewModelDefine
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.WechatSdk
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.fileprovider.WeMeetFileProvider
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.FileShareHelper
import com.tencent.wemeet.sdk.util.AppNameHelper
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.util.EmailHelper
import com.tencent.wemeet.sdk.util.PathValidator
import com.tencent.wemeet.sdk.util.SmsHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import java.io.File

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * 通用的 Web Plugin
 *
 * 本类处理 "CommonPlugin" 类型的消息
 */
internal class CommonWebPlugin(hostBrowser: BaseBrowserView) : WebPlugin(hostBrowser) {

    /**
     * Both lifecycle hooks delegate to initialize and release, which do nothing; the plugin has no
     * fields, so nothing needs setting up or tearing down.
     */
    override fun onCreate() {
        initialize()
    }

    override fun onDestroy() {
        release()
    }

    /**
     * Returns true once a listed sub-type has been dispatched, even when its handler returns early
     * on missing input; unlisted sub-types return whatever the base WebPlugin decides.
     */
    override fun handleMessage(subType: Int, msgBody: Variant.Map): Boolean {
        when (subType) {
            SUB_TYPE_OPEN_MINI_PROGRAM -> handleOpenMiniProgram(msgBody)
            SUB_TYPE_SAVE_IMG_TO_ALBUM -> handleSaveImgToAlbum(msgBody)
            SUB_TYPE_READ_CLIPBOARD -> handleReadClipboard(msgBody)
            SUB_TYPE_OPEN_FILE_IN_MEETING -> handleOpenFile(msgBody)
            SUB_TYPE_SEND_EMAIL_OR_SMS -> handleSendEmailOrSms(msgBody)
            SUB_TYPE_RESERVED -> handleReserved(msgBody)
            else -> return super.handleMessage(subType, msgBody)
        }
        return true
    }

    private fun initialize() = Unit

    private fun release() = Unit

    private fun handleReserved(msgBody: Variant.Map) {
        // 预留接口，暂不处理
    }

    private fun handleSaveImgToAlbum(msgBody: Variant.Map) {
        // SaveImgPermissionCallback keeps this map, so doSaveImgToAlbum later reads path, callId
        // and callback from it rather than from msgBody.
        val paramMap = msgBody["param"].asMap().copy()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "handleSaveImgToAlbum from js", null, "unknown_file", "unknown_method", 0)
        // Throws ClassCastException if the hosting activity is not a BaseActivity, which provides
        // requestPermissionWithRationale and saveToAlbum.
        val activity = this.activity as BaseActivity
        // The permission, rationale and settings toast use the same test, so their wording always
        // matches the permission asked for. READ_MEDIA_IMAGES is used only when both the device
        // and the app's targetSdkVersion are at TIRAMISU or later; for example, a device on API 34
        // with targetSdkVersion 32 still asks for WRITE_EXTERNAL_STORAGE.
        val permission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && activity.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            }
        val appName = AppNameHelper.getAppName(activity)
        val rationale =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && activity.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                activity.getString(R.string.tmsdk_permission_read_images_rationale_toast, appName)
            } else {
                activity.getString(R.string.tmsdk_permission_storage_rationale, appName)
            }
        val denyToast =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && activity.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                R.string.tmsdk_permission_read_images_settings_toast
            } else {
                R.string.tmsdk_permission_storage_settings
            }
        // The outcome arrives later on SaveImgPermissionCallback, and this method reports nothing
        // to the page itself.
        activity.requestPermissionWithRationale(
            permission,
            rationale,
            activity.getString(denyToast),
            SaveImgPermissionCallback(this, paramMap)
        )
    }

    /**
     * Called from SaveImgPermissionCallback with the stored param map. Missing keys become empty
     * strings. An empty path is only logged, so the page gets no JS callback, view-model event or
     * external action in that case.
     */
    internal fun doSaveImgToAlbum(msgBody: Variant.Map) {
        val path = if (msgBody.has("path")) msgBody.getString("path") else ""
        val callId = if (msgBody.has("callId")) msgBody.getString("callId") else ""
        val jsCallback = if (msgBody.has("callback")) msgBody.getString("callback") else ""

        if (path.isEmpty()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "rdy to saved img is not existed", null, "unknown_file", "unknown_method", 0)
            return
        }

        // Exceptions thrown in the save coroutine go to CoroutineErrorHandler, which reports
        // result 1 under the same event id 7 used for success below.
        val exceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler, this)
        val activity = this.activity as BaseActivity
        // Runs in the activity's lifecycleScope, so the save is cancelled when the activity is
        // destroyed.
        activity.lifecycleScope.launch(exceptionHandler) {
            // Each value the saveToAlbum flow emits triggers the full success report: view-model
            // result 0, JS callback with success true, and external action status 1. A flow that
            // completes without emitting reports nothing.
            activity.saveToAlbum(path).collect {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "ImgFilePath:$it", null, "unknown_file", "unknown_method", 0)
                // yield lets other coroutines run and throws if the scope has been cancelled, so
                // no success is reported after cancellation.
                yield()
                viewModel.handle(EVENT_SAVE_IMAGE2ALBUM_ID, Variant.ofMap("result" to 0))
                browserView.callJS(
                    JsScriptBuilder.buildCallbackScript(callId, jsCallback, true),
                    ValueCallback<String> { str ->
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "valueCallback from save pic:$str", null, "unknown_file", "unknown_method", 0)
                    }
                )
                handleExternalAction(
                    "CommonPlugin",
                    ViewModelDefine.WebviewExternalCall_kDataUrlImageSavedToDisk,
                    Variant.ofMap("status" to 1)
                )
            }
        }.invokeOnCompletion { exception ->
            exception?.printStackTrace()
        }
    }

    /**
     * Reads callback and callId without has() checks, unlike the other handlers. The clipboard
     * text is sent back through handleExternalAction together with callback and callId, so the
     * receiver can route it to the calling script.
     */
    private fun handleReadClipboard(msgBody: Variant.Map) {
        val paramMap = msgBody["param"].asMap()
        val callback = paramMap.getString("callback")
        val callId = paramMap.getString("callId")
        val data = ClipboardUtil.readClipboardText(this.activity).toString()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onReceiveClipboardText data:$data", null, "unknown_file", "unknown_method", 0)
        handleExternalAction(
            "CommonPlugin",
            ViewModelDefine.WebviewExternalCall_kReceiveClipboardText,
            Variant.ofMap(
                "callback" to callback,
                "callId" to callId,
                "data" to data,
            )
        )
    }

    /**
     * A missing or empty path is ignored without any report; otherwise FileShareHelper opens the
     * file with the host activity.
     */
    private fun handleOpenFile(msgBody: Variant.Map) {
        val paramMap = msgBody["param"].asMap()
        val path = if (paramMap.has("path")) paramMap.getString("path") else ""
        if (path.isEmpty()) {
            return
        }

        FileShareHelper.openFile(activity, path)
    }

    /**
     * Forwards originId, path and miniProgramType from the params to WechatSdk without checking
     * them.
     */
    private fun handleOpenMiniProgram(msgBody: Variant.Map) {
        val paramMap = msgBody["param"].asMap()
        val originId = paramMap.getString("originId")
        val path = paramMap.getString("path")
        val miniProgramType = paramMap.getInt("miniProgramType")
        WechatSdk.launchMiniProgramByType(activity, path, miniProgramType, originId)
    }

    /**
     * An absent subject, message or attachment becomes an empty string, and absent recipients stay
     * null. Each recipients entry is converted with asString. The attachment becomes a content Uri
     * through WeMeetFileProvider only when PathValidator reports that the file exists; otherwise
     * the send goes ahead without an attachment.
     */
    private fun handleSendEmailOrSms(msgBody: Variant.Map) {
        val paramMap = msgBody["param"].asMap().copy()
        val subject = if (paramMap.has("subject")) paramMap.getString("subject") else ""
        val message = if (paramMap.has("message")) paramMap.getString("message") else ""
        val filePath = if (paramMap.has("attachment")) paramMap.getString("attachment") else ""
        val recipients =
            if (paramMap.has("recipients")) {
                paramMap["recipients"].asList().let { list -> Array(list.size) { list[it].asString() } }
            } else null
        val fileUri: Uri? = if (PathValidator.isFileExists(filePath)) {
            WeMeetFileProvider.getFileUri(activity, File(filePath))
        } else null
        sendEmailOrSms(activity, subject, message, recipients, fileUri)
    }

    /**
     * Uses only the first app EmailHelper returns. With no mail app it returns without trying SMS.
     * Only a false result from sendMail, or a null package name, falls through to sendSms, which
     * receives the subject and recipients but neither the message nor the attachment.
     */
    private fun sendEmailOrSms(
        context: Context,
        subject: String,
        message: String,
        recipients: Array<String>?,
        fileUri: Uri?,
    ) {
        val mailIntents = EmailHelper.getEmailApps(AppContextHolder.get())
        if (mailIntents.isEmpty()) {
            if (BaseSDKContext.isDebug()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "sendEmailOrSms no available mail app were found", null, "unknown_file", "unknown_method", 0)
            }
            return
        }
        // Both names come from the same first entry's activityInfo. A null activityInfo makes
        // isMailSend false and routes the send to SMS.
        val packageName = mailIntents[0].activityInfo?.packageName
        val targetPackageName = mailIntents[0].activityInfo?.packageName
        val isMailSend = if (packageName != null && targetPackageName != null) {
            EmailHelper.sendMail(
                context,
                recipients,
                subject,
                message,
                packageName,
                targetPackageName,
                fileUri
            )
        } else false
        if (isMailSend) {
            if (BaseSDKContext.isDebug()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "sendEmailOrSms send mail success", null, "unknown_file", "unknown_method", 0)
            }
        } else {
            // mail send failed, send sms
            sendSms(subject, recipients)
            if (BaseSDKContext.isDebug()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "sendEmailOrSms send msg success", null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    /**
     * Uses the first SMS app found, addressed by its package and activity class names. If there is
     * no app, or either name is null, nothing is sent and nothing is reported.
     */
    private fun sendSms(
        subject: String,
        recipients: Array<String>?
    ) {
        val smsIntents = SmsHelper.querySmsApps(AppContextHolder.get())
        if (smsIntents.isEmpty()) {
            if (BaseSDKContext.isDebug()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "sendMsg no available sms app were found", null, "unknown_file", "unknown_method", 0)
            }
            return
        }
        val packageName = smsIntents[0].activityInfo?.packageName
        val className = smsIntents[0].activityInfo?.name
        if (packageName != null && className != null) {
            SmsHelper.sendSms(
                activity,
                subject,
                packageName,
                className,
                recipients
            )
        }
    }

    /**
     * Sub-type values must stay distinct so that handleMessage's when reaches each handler.
     * EVENT_SAVE_IMAGE2ALBUM_ID matches the literal 7 in CoroutineErrorHandler and
     * SaveImgPermissionCallback, so changing it means changing those as well.
     */
    private companion object {
        // 保存图片到相册
        private const val SUB_TYPE_SAVE_IMG_TO_ALBUM = 362

        // 从clipboard粘贴文本
        private const val SUB_TYPE_READ_CLIPBOARD = 380

        // 保留做预留接口
        private const val SUB_TYPE_RESERVED = 405

        // 发送邮件或短信
        private const val SUB_TYPE_SEND_EMAIL_OR_SMS = 390

        // 打开文件
        private const val SUB_TYPE_OPEN_FILE_IN_MEETING = 388

        // 打开小程序
        private const val SUB_TYPE_OPEN_MINI_PROGRAM = 366

        // 本地保存图片的事件id
        private const val EVENT_SAVE_IMAGE2ALBUM_ID = 7
    }

}
