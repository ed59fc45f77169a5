/*
 * Creates one IWWAPI from the application context and registers it with AuthConstants.corpKey.
 * Sending and installed-type queries then go through backend, which starts as
 * DefaultWeworkBackend. With multiVersion false, messages are always sent as TypeSaaS. With
 * multiVersion true, sendMessage reads the installed types and records a statistics event. It then
 * reports an error, sends directly, or launches a selection screen through WeWorkSelectRegistry.
 * Paired converters map WeworkType to WWKApiAppType and back.
 */
package com.tencent.wemeet.sdk.base

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.auth.AuthConstants
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wework.WeWorkSelectDialog
import com.tencent.wemeet.sdk.wework.WeWorkSelectRegistry
import com.tencent.wework.api.IWWAPI
import com.tencent.wework.api.IWWAPI.WWKApiAppType
import com.tencent.wework.api.WWAPIFactory
import com.tencent.wework.api.model.BaseMessage

object WeworkSdk {

    /**
     * 消息发送结果回调
     */
    interface SendCallback {
        fun onSuccess()
        fun onFailure(message: String)
        fun onError(code: Int, message: String)
    }

    /**
     * 企业微信版本类型
     */
    enum class WeworkType(val value: Int) {
        TypeUnknown(0),
        TypeSaaS(1),
        TypeEnt(2),
        TypeEntCustomized(3),
        TypeGov(4),
        TypeGovCustomized(5);

        companion object {
            /**
             * first throws NoSuchElementException for any value outside 0 to 5.
             */
            fun fromValue(value: Int): WeworkType {
                return WeworkType.values().first { it.value == value }
            }
        }
    }

    /**
     * onNoneInstalled fires for an empty list; otherwise the chosen type arrives through
     * onTypeSelected.
     */
    interface TypeSelectCallback {
        fun onNoneInstalled();
        fun onTypeSelected(type: WeworkType);
    }

    val api: IWWAPI
    var backend: WeworkBackend
        private set

    /**
     * 当前类型标记
     */
    var currentType: WeworkType? = null
        private set

    /**
     * 是否启用多版本企业微信
     */
    var multiVersion = false

    init {
        // The !! turns a null from the factory into a NullPointerException while this object
        // initializes.
        api = WWAPIFactory.createWWAPI(AppContextHolder.getAppContext().applicationContext)!!
        backend = DefaultWeworkBackend
        api.registerApp(AuthConstants.corpKey)
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "AUTH_WEWORK_SCHEMA = ${AuthConstants.corpKey}",
            null, "unknown_file", "unknown_method", 0
        )
    }

    /**
     * 企业微信是否已安装
     */
    val isWeworkInstalled: Boolean
        get() {
            val installTypes = backend.installedTypes
            // With installed types [TypeEnt], this is false when multiVersion is off and true when
            // it is on.
            return if (multiVersion) installTypes.isNotEmpty() else installTypes.contains(WeworkType.TypeSaaS)
        }

    /**
     * 检查企业微信SaaS版是否已安装
     */
    val isSaaSAppInstalled: Boolean
        get() {
            val context = AppContextHolder.getAppContext()
            val packageManager = context.packageManager
            // Unlike isWeworkInstalled, this bypasses the backend and only asks whether any
            // activity resolves this URL scheme.
            val url = "wxworksaas://jump"
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            val result =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packageManager.queryIntentActivities(
                        intent,
                        PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL.toLong())
                    )
                } else {
                    packageManager.queryIntentActivities(intent, 0)
                }
            return result.isNotEmpty()
        }

    /**
     * 发送消息
     *
     * @param msg      具体消息内容
     * @param callback 回调
     */
    fun sendMessage(
        msg: BaseMessage,
        callback: SendCallback? = null,
        scene: Int = 0
    ) {
        // Single-version mode skips the statistics event and the installed-type check and sends as
        // SaaS.
        if (!multiVersion) {
            backend.send(msg, WeworkType.TypeSaaS, callback)
            return
        }
        val installTypes: List<WeworkType> = backend.installedTypes
        Statistics.stat(
            "e#select_wework_version#all#exposure",
            mapOf(
                "scene_of_select_wework_version" to scene.toString(),
                "installed_wework_version" to joinTypeValues(installTypes)
            )
        )
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "install types:$installTypes",
            null, "unknown_file", "unknown_method", 0
        )
        // Code 3 is reported through onError; the backend's own mapping uses only codes 0 to 2.
        if (installTypes.isEmpty()) {
            callback?.onError(3, "app not installed")
            return
        }
        if (installTypes.size == 1) {
            backend.send(msg, installTypes[0], callback)
            return
        }

        // 取最后一个仍存活的 Activity 作为选择弹窗的宿主
        var activity: ContextWrapper? = null
        // Later live entries overwrite earlier ones, so [A live, B finishing] picks A, and [A
        // live, B live] picks B.
        for (candidate in AppContextHolder.getActivities()) {
            activity =
                if (candidate.isFinishing || candidate.isDestroyed) activity else candidate
        }
        // With no live activity, the application context hosts the selection screen instead.
        val context: Context? = if (activity == null) AppContextHolder.getAppContext() else activity
        // When the context is null, no screen is launched and the callback is never invoked.
        if (context != null) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "start select context:" + context.javaClass.simpleName,
                null, "unknown_file", "unknown_method", 0
            )
            WeWorkSelectRegistry.launch(context, WeworkSendAdapter(msg, callback))
        }
    }

    /**
     * Values are joined without separators, so [TypeSaaS, TypeGov] gives "14".
     */
    fun joinTypeValues(installTypes: List<WeworkType>): String {
        val builder = StringBuilder()
        for (type in installTypes) {
            builder.append(type.value)
        }
        return builder.toString()
    }

    /**
     * 类型转换
     *
     * @param type sdk透出所用类型
     * @return 企微所用类型
     */
    fun toApiAppType(type: WeworkType): WWKApiAppType =
        when (type) {
            WeworkType.TypeUnknown -> WWKApiAppType.AppTypeUnUnknown
            WeworkType.TypeSaaS -> WWKApiAppType.AppTypeSaaS
            WeworkType.TypeEnt -> WWKApiAppType.AppTypeEnt
            WeworkType.TypeEntCustomized -> WWKApiAppType.AppTypeEntCustomized
            WeworkType.TypeGov -> WWKApiAppType.AppTypeGov
            WeworkType.TypeGovCustomized -> WWKApiAppType.AppTypeGovCustomized
        }

    /**
     * 类型转换
     *
     * @param type 企微所用类型
     * @return sdk透出所用类型
     */
    fun fromApiAppType(type: WWKApiAppType): WeworkType {
        return when (type) {
            WWKApiAppType.AppTypeUnUnknown -> WeworkType.TypeUnknown
            WWKApiAppType.AppTypeSaaS -> WeworkType.TypeSaaS
            WWKApiAppType.AppTypeEnt -> WeworkType.TypeEnt
            WWKApiAppType.AppTypeEntCustomized -> WeworkType.TypeEntCustomized
            WWKApiAppType.AppTypeGov -> WeworkType.TypeGov
            WWKApiAppType.AppTypeGovCustomized -> WeworkType.TypeGovCustomized
        }
    }

    /**
     * Follows sendMessage's empty, single and multiple branches. It ignores multiVersion, however,
     * and shows a WeWorkSelectDialog on the given activity instead of going through the registry.
     */
    fun chooseWeworkType(
        activity: Activity, installTypes: List<WeworkType>, callback: WeworkSdk.TypeSelectCallback
    ) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "install types:$installTypes",
            null, "unknown_file", "unknown_method", 0
        )

        if (installTypes.isEmpty()) {
            callback.onNoneInstalled();
            return
        }
        if (installTypes.size == 1) {
            callback.onTypeSelected(installTypes[0])
            return
        }
        // The dialog receives its own mutable copy, so the caller's list is not handed over.
        val dialog = WeWorkSelectDialog(activity, installTypes.toMutableList())
        dialog.setWeworkTypeSelectedCallback(callback)
        dialog.show()
    }

    /**
     * 设置当前WeWork类型
     *
     * @param type  企微所用类型
     */
    fun setCurrentType(type: WeworkType) {
        // The backend is updated before the local field, so if it throws, currentType keeps its
        // old value.
        backend.setWeworkType(type)
        currentType = type
    }

    /**
     * Delegates to the backend on each read, with no caching.
     */
    val installedTypes: List<WeworkType>
        get() = backend.installedTypes
}
