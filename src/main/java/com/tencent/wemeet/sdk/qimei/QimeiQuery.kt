/*
 * Bridges a native caller to the Qimei device-identifier SDK. The factory hands out a variant
 * whose init and fetch both return false. The JNI variant configures the SDK in init. Its fetch
 * then stores the native pointer, obtains the identifier either synchronously or through the SDK's
 * asynchronous callback, and reports it through the external onResult. After each delivery, or at
 * finalization, dispose notifies native code through onDispose and clears both the pointer and the
 * SDK instance, so init must run again before another fetch can succeed.
 */
package com.tencent.wemeet.sdk.qimei

import com.tencent.qimei.sdk.IQimeiSDK
import com.tencent.qimei.sdk.Qimei
import com.tencent.qimei.sdk.QimeiSDK
import com.tencent.wemeet.ktextensions.isPrivacyAgreementGranted
import com.tencent.wemeet.sdk.BuildFeatures
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.base.PlatformExt
import com.tencent.wemeet.sdk.channel.ChannelConfig
import com.tencent.wemeet.sdk.util.DeviceUtil2
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal abstract class QimeiQuery {
    companion object {
        @JvmStatic
        fun newInstance(): QimeiQuery {
            return QimeiQueryDummy()
        }

        /**
         * Zero marks "no native object held"; takeIfNotNullPtr maps it to null so native callbacks
         * are skipped.
         */
        private const val NULL_PTR = 0L
    }

    abstract fun init(appKey: String): Boolean

    /**
     * 返回 false 表示尚未初始化；结果通过 [onResult] 回调给 native 侧
     */
    abstract fun fetch(ptr: Long): Boolean

    protected external fun onResult(ptr: Long, qimei16: String, qimei32: String)
    protected external fun onDispose(ptr: Long)

    private class QimeiQueryDummy: QimeiQuery() {
        override fun init(appKey: String): Boolean {
            return false
        }
        override fun fetch(ptr: Long): Boolean {
            return false
        }
    }

    private class QimeiQueryJni: QimeiQuery() {
        private var instance: IQimeiSDK? = null
        // native 侧对象指针
        private var holder: Long = NULL_PTR

        override fun init(appKey: String): Boolean {
            val context = AppContextHolder.get()
            // The consent result is passed to the SDK and also decides whether device model and
            // Android ID are supplied; without consent neither is set.
            val permission = context.isPrivacyAgreementGranted()
            val inst = QimeiSDK.getInstance(appKey)
                .setAppVersion(PlatformExt.getAppVersion())
            inst.strategy.apply {
                enableAudit(true)
                setUserAgreePrivacy(permission)
                if (permission) {
                    setBuildModel(DeviceUtil2.getDeviceModel())
                    setAndroidId(DeviceUtil2.getAndroidId(context))
                }
            }
            if (ChannelConfig.getChannelId().isNotEmpty()) {
                inst.setChannelID(ChannelConfig.getChannelId())
            }
            // SDK log output is forwarded to the app logger only when BuildFeatures.isPatchAllowed
            // returns true.
            if (BuildFeatures.isPatchAllowed()) {
                inst.setLogAble(true)
                inst.setLogObserver { logMsg ->
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "qimeiSdk: $logMsg", null, "unknown_file", "unknown_method", 0)
                }
            }
            this.instance = inst
            LoggerHolder.log(6, LogTag.DEFAULT.name, "qimei: init with permission $permission, instance = ${instance?.hashCode()}", null, "unknown_file", "unknown_method", 0)
            return inst.init(context)
        }

        private fun takeIfNotNullPtr(ptr: Long): Long? {
            return if(ptr != NULL_PTR) { ptr } else { null }
        }

        /**
         * Both synchronized methods lock the same object, so a finalize-driven dispose cannot
         * interleave with result delivery.
         */
        @Synchronized
        private fun dispose(scene: String) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "qimei: dispose [$scene] instance = ${instance?.hashCode()}, " +
                    "holder_wp = ${toPtrString(holder)}", null, "unknown_file", "unknown_method", 0)
            takeIfNotNullPtr(holder)?.apply {
                onDispose(this)
            }
            holder = NULL_PTR
            instance = null
        }
        /**
         * For example, 255 gives "0xff", and a null argument gives "x".
         */
        private fun toPtrString(ptr: Long?): String = ptr?.run { "0x" + this.toString(16) } ?: "x"

        @Synchronized
        private fun doTriggerCallback(result: Qimei) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "qimei: trigger holder_wp = ${toPtrString(holder)}", null, "unknown_file", "unknown_method", 0)
            takeIfNotNullPtr(holder)?.apply {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "qimei: result holder_wp = ${toPtrString(holder)}", null, "unknown_file", "unknown_method", 0)
                onResult(this, result.qimei16, result.qimei36)
            }
            // Disposing right after delivery means a stored pointer receives at most one onResult
            // followed by onDispose.
            dispose("callback")
        }

        protected fun finalize() {
            dispose("finalize")
        }

        override fun fetch(ptr: Long): Boolean {
            // Returns false when no instance is stored, either because init never ran or because
            // an earlier dispose cleared it.
            val inst = instance ?: return false
            holder = ptr

            LoggerHolder.log(6, LogTag.DEFAULT.name, "qimei: fetch holder = ${toPtrString(holder)}", null, "unknown_file", "unknown_method", 0)
            val qimei = inst.getQimei()
            // A null or empty cached identifier falls back to the SDK's callback form, so the
            // result may reach native code after fetch has already returned true.
            if (qimei == null || qimei.isEmpty()) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "qimei: fetch async", null, "unknown_file", "unknown_method", 0)
                inst.getQimei { qi ->
                    doTriggerCallback(qi)
                }
            } else {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "qimei: fetch sync", null, "unknown_file", "unknown_method", 0)
                doTriggerCallback(qimei)
            }
            return true
        }
    }
}
