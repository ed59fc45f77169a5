/*
 * Wraps one shared WeChat open-SDK handle and the steps around it: building media messages with
 * JPEG thumbnails, wrapping them in send requests, and launching mini programs. The handle is
 * created once in the companion object from the application context. Registration with the app id
 * runs in the companion initializer, and only when BaseSDKContext reports its feature enabled.
 * Response listeners sit in thread-safe lists that callers fill either with raw lambdas or through
 * a wrapper whose single lambda forwards the response fields. Thumbnail encoding runs on the IO
 * dispatcher, so both message builders are suspend functions.
 */
package com.tencent.wemeet.sdk.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.wemeet.sdk.BuildFeatures
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.auth.AuthConstants
import com.tencent.wemeet.sdk.auth.R
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logError
import java.io.ByteArrayOutputStream
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WechatSdk {

    class WxEventHandler : IWXAPIEventHandler {
        override fun onReq(req: BaseReq?) {
        }

        override fun onResp(resp: BaseResp?) {
        }
    }

    companion object {
        /**
         * Built on first use of the companion; the non-null assertion throws if the factory
         * returns null, so no later member has to handle a missing handle.
         */
        private val wxApi: IWXAPI = WXAPIFactory.createWXAPI(
            AppContextHolder.getContext().applicationContext,
            AuthConstants.wechatAppId, true
        )!!

        private val eventHandler = WxEventHandler()

        /**
         * Runs after wxApi is assigned, because property initializers and init blocks run in
         * source order; the registerApp result is only logged, not stored or checked.
         */
        init {
            if (BaseSDKContext.instance.isFeatureEnabled()) {
                LoggerHolder.log(
                    7, LogTag.DEFAULT.name, "register: ${wxApi.registerApp(AuthConstants.wechatAppId)}",
                    null, "unknown_file", "unknown_method", 0
                )
            }
        }

        val api: IWXAPI
            get() = wxApi

        /**
         * Copy-on-write lists let a listener be added or removed while another thread walks the
         * list; the same lambda added twice appears twice, and one remove drops one occurrence.
         */
        val reqCallbacks = CopyOnWriteArrayList<(BaseReq) -> Unit>()
        val respCallbacks = CopyOnWriteArrayList<(BaseResp) -> Unit>()

        fun isWxInstalled(): Boolean {
            return wxApi.isWXAppInstalled
        }

        suspend fun createWxMessage(
            title: String, description: String, mediaObject: WXMediaMessage.IMediaObject,
            bitmap: Bitmap
        ): WXMediaMessage {
            val msg = WXMediaMessage()
            msg.title = title
            msg.description = description
            msg.mediaObject = mediaObject
            // Encoding recycles the passed bitmap, so the caller must not draw or reuse it after
            // this call.
            msg.thumbData = bmpToByteArray(bitmap, true)
            return msg
        }

        suspend fun createWxMessage(
            title: String,
            description: String,
            mediaObject: WXMediaMessage.IMediaObject,
            thumbResId: Int
        ): WXMediaMessage {
            val msg = WXMediaMessage()
            msg.title = title
            msg.description = description
            msg.mediaObject = mediaObject
            // Any failure, including a null result from decodeResource hitting the non-null Bitmap
            // declaration, leaves thumbData null; the message is still returned, just without a
            // thumbnail.
            val thumbData: ByteArray? = try {
                val bitmap: Bitmap = BitmapFactory.decodeResource(
                    AppContextHolder.getContext().applicationContext.resources, thumbResId
                )
                bmpToByteArray(bitmap, true)
            } catch (e: Exception) {
                logError(e, "bmpToByteArray exception")
                null
            }
            msg.thumbData = thumbData
            return msg
        }

        /**
         * Encodes at full JPEG quality on the IO dispatcher; when the bytes exceed 32 KiB, both
         * sides are shrunk once by the ratio limit/size and re-encoded, and the scaled result is
         * not compared with the limit again.
         */
        suspend fun bmpToByteArray(bitmap: Bitmap, recycle: Boolean) = withContext(Dispatchers.IO) {
            val sizeLimit = 32 * 1024
            val quality = 100
            val outputStream = ByteArrayOutputStream()
            var byteArray: ByteArray = outputStream.run {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, this)
                toByteArray()
            }
            if (byteArray.size > sizeLimit) {
                // Integer math, e.g. a 1000x800 bitmap encoding to 65536 bytes: 1000*32768/65536 =
                // 500 and 800*32768/65536 = 400, so each side halves and the pixel count drops to
                // a quarter.
                val bmp = Bitmap.createScaledBitmap(
                    bitmap,
                    ceil((bitmap.width * sizeLimit / byteArray.size).toDouble()).toInt(),
                    ceil((bitmap.height * sizeLimit / byteArray.size).toDouble()).toInt(), true
                )
                byteArray = ByteArrayOutputStream().run {
                    bmp.compress(Bitmap.CompressFormat.JPEG, quality, this)
                    toByteArray()
                }
            }
            // Recycling comes after both encodes because the rescale still reads from the source
            // bitmap.
            if (recycle) {
                bitmap.recycle()
            }
            byteArray
        }

        /**
         * The transaction string is echoed in the matching BaseResp, which is how a response can
         * be tied back to this request, for example with a value from generateTransaction.
         */
        fun buildSendReq(
            wxMediaMessage: WXMediaMessage,
            transaction: String,
            scene: Int
        ): SendMessageToWX.Req {
            val req = SendMessageToWX.Req()
            req.message = wxMediaMessage
            req.scene = scene
            req.transaction = transaction
            return req
        }

        /**
         * Launch mini program.
         * @return True if only launch success, not means start miniprogram success.
         */
        fun launchMiniProgram(
            context: Context,
            path: String,
            preview: Boolean,
            userName: String = "YOUR_MINI_PROGRAM_ID"
        ): Boolean {
            // Returns false and shows a toast when WeChat is not installed, before any request is
            // built.
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "WechatSdk: isWXAppInstalled: ${api.isWXAppInstalled}",
                null, "unknown_file", "unknown_method", 0
            )
            if (!wxApi.isWXAppInstalled) {
                WmToast.makeText(
                    context,
                    R.string.tmsdk_wechat_not_installed
                ).show()
                return false
            }
            val req = WXLaunchMiniProgram.Req()
            if (preview) {
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW
                // A preview request is downgraded to the release type whenever
                // BuildFeatures.isSignatureVerified() returns true, and the mismatch is logged.
                if (BuildFeatures.isSignatureVerified()) {
                    LoggerHolder.log(
                        1, LogTag.DEFAULT.name, "use wrong type in release version!",
                        null, "unknown_file", "unknown_method", 0
                    )
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                }
            } else {
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            }
            req.userName = userName
            req.path = path
            return wxApi.sendReq(req)
                .also {
                    LoggerHolder.log(
                        6, LogTag.DEFAULT.name, "WechatSdk: ret: $it",
                        null, "unknown_file", "unknown_method", 0
                    )
                }
        }

        fun launchMiniProgramByType(
            context: Context,
            path: String,
            miniProgramType: Int,
            userName: String
        ): Boolean {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "WechatSdk: isWXAppInstalled: ${api.isWXAppInstalled}",
                null, "unknown_file", "unknown_method", 0
            )
            if (!wxApi.isWXAppInstalled) {
                WmToast.makeText(
                    context,
                    R.string.tmsdk_wechat_not_installed
                ).show()
                return false
            }
            val req = WXLaunchMiniProgram.Req()
            // Only the three known type constants pass through unchanged; any other value, e.g.
            // 99, falls back to the release type.
            req.miniprogramType = when (miniProgramType) {
                WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE -> WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST -> WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST
                WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW -> WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW
                else -> WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            }
            req.userName = userName
            req.path = path
            return wxApi.sendReq(req)
                .also {
                    LoggerHolder.log(
                        6, LogTag.DEFAULT.name, "WechatSdk: ret: $it",
                        null, "unknown_file", "unknown_method", 0
                    )
                }
        }

        /**
         * The result is the type followed by the current epoch milliseconds, so "share" gets that
         * count appended; two calls with the same type in the same millisecond yield equal
         * strings.
         */
        fun generateTransaction(type: String) = "$type${System.currentTimeMillis()}"

        fun addRespCallback(callback: (BaseResp) -> Unit) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "addRespCallback callback:$callback",
                null, "unknown_file", "unknown_method", 0
            )
            respCallbacks.add(callback)
        }

        /**
         * Removal is by lambda identity, so the same instance given to addRespCallback must be
         * passed here.
         */
        fun removeRespCallback(callback: (BaseResp) -> Unit): Boolean {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "removeRespCallback callback:$callback",
                null, "unknown_file", "unknown_method", 0
            )
            return respCallbacks.remove(callback)
        }

        fun addRespWrapperCallback(callback: WechatRespWrapperCallback) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "addRespCallback callback:$callback",
                null, "unknown_file", "unknown_method", 0
            )
            // The wrapper's innerCallback is fixed at construction, so passing the same wrapper to
            // removeRespWrapperCallback removes exactly this entry.
            respCallbacks.add(callback.innerCallback)
        }

        fun removeRespWrapperCallback(callback: WechatRespWrapperCallback): Boolean {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "removeRespCallback callback:$callback",
                null, "unknown_file", "unknown_method", 0
            )
            return respCallbacks.remove(callback.innerCallback)
        }

        /**
         * Only the value 19 counts as special; every other code returns false.
         */
        fun isSpecialRespCode(code: Int): Boolean {
            return code == 19
        }
    }

    /**
     * Only the ok, user cancel and unsupported codes are visible outside this object; the others
     * are private.
     */
    object WxErrorCode {
        val errCodeOk = 0
        private val errCodeCommon = -1
        val errCodeUserCancel = -2
        private val errCodeSentFailed = -3
        private val errCodeAuthDenied = -4
        val errCodeUnsupported = -5
        private val errCodeUnknown = -6
    }

    abstract class WechatRespWrapperCallback {
        /**
         * Created once per instance, so this lambda keeps a stable identity for adding to and
         * removing from respCallbacks; it spreads the response's type, error code, error string
         * and transaction into onResult.
         */
        val innerCallback: (BaseResp) -> Unit = { baseResp: BaseResp ->
            onResult(baseResp.type, baseResp.errCode, baseResp.errStr, baseResp.transaction)
        }

        abstract fun onResult(errType: Int, errCode: Int, errStr: String?, transaction: String?)
    }
}
