/*
 * Drives sign-in and contact picking through the IWWAPI taken from WeworkSdk.api. Both flows first
 * settle a client type: SaaS in single-version mode or for SaaS picks, otherwise a known current
 * type, otherwise a chooser whose callback re-enters loginWithType or sendPickContact. Login sends
 * an auth request from an IO coroutine and turns the reply, on the main looper, into start,
 * failure or success notifications. Picking sets the session key, builds one of two request kinds
 * and posts the selected ids and ticket to an AuthCallback. Pick error codes map to message
 * resources through errorMessageRes.
 */
package com.tencent.wemeet.sdk.auth.impl

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.auth.AuthConstants
import com.tencent.wemeet.sdk.auth.LoginProcessor
import com.tencent.wemeet.sdk.auth.R
import com.tencent.wemeet.sdk.auth.model.AuthCodeParams
import com.tencent.wemeet.sdk.base.WeworkSdk
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.uikit.toast.ToastHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logFault
import com.tencent.wemeet.sdk.wework.WeworkTypeRegistry
import com.tencent.wework.api.IWWAPI
import com.tencent.wework.api.model.BaseMessage
import com.tencent.wework.api.model.WWAuthMessage
import com.tencent.wework.api.model.WWBaseMessage
import com.tencent.wework.api.model.WWBaseRespMessage
import com.tencent.wework.api.model.WWSelectPrivilegedContact
import com.tencent.wework.api.model.WWSelectUserDialTicket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * All requests go through one IWWAPI instance and a session key cached here; the localized error
 * strings are resolved once, so login replies can be matched against them by text.
 */
open class WeworkLoginManager : LoginProcessor<AuthCodeParams>() {

    /**
     * MainScope runs launched work on the main dispatcher unless a dispatcher is given, as
     * loginWithType does with Dispatchers.IO.
     */
    private lateinit var scope: CoroutineScope
    /**
     * Handler on the main looper; handleLoginCompleted posts through it so login notifications run
     * on the main thread, whatever thread delivers the reply.
     */
    private lateinit var mHandler: Handler

    /**
     * Compared by equality with WWAuthMessage.Resp.errMsg; a match takes precedence over errCode
     * when a login reply is classified.
     */
    private lateinit var expiredErrMsg: String
    private lateinit var invalidErrMsg: String

    private lateinit var api: IWWAPI
    /**
     * Last key passed to api.setSessionKey; it stays null until the first pick, so the first
     * updateSessionKey call always forwards its key.
     */
    private var sessionKey: String? = null

    init {
        scope = MainScope()
        mHandler = Handler(Looper.getMainLooper())
        expiredErrMsg = AppContextHolder.application.getString(R.string.tmsdk_error_session_exprire)
        invalidErrMsg = AppContextHolder.application.getString(R.string.tmsdk_error_invited)
        api = WeworkSdk.api
    }

    /**
     * Always returns 0; the outcome arrives later through the notify methods. Single-version mode
     * logs in as SaaS, a known current type is used directly, and otherwise the user picks from
     * the installed types.
     */
    override fun login(activity: Activity, args: Bundle?): Int {
        if (!WeworkSdk.multiVersion) {
            loginWithType(WeworkSdk.WeworkType.TypeSaaS)
        } else {
            val current = WeworkSdk.currentType
            if (current != null && current != WeworkSdk.WeworkType.TypeUnknown) {
                loginWithType(current)
            } else {
                val installedTypes = WeworkSdk.installedTypes
                // The exposure statistic is recorded only when the Bundle carries
                // WEWORK_LOGIN_ARGUMENT_FROM_LOGIN as true; a null Bundle skips it.
                if (args?.getBoolean("WEWORK_LOGIN_ARGUMENT_FROM_LOGIN", false) == true) {
                    Statistics.stat(
                        "e#select_wework_version#all#exposure", mapOf(
                            "scene_of_select_wework_version" to "1",
                            "installed_wework_version" to WeworkSdk.joinTypeValues(installedTypes)
                        )
                    )
                }
                // Nothing is sent here; WeworkLoginCallback calls loginWithType once a type is
                // picked, or shows a toast when none is installed.
                WeworkSdk.chooseWeworkType(activity, installedTypes, WeworkLoginCallback(this))
            }
        }
        return 0
    }

    /**
     * Returns 0 at once; the auth reply goes to handleLoginCompleted together with the type chosen
     * here, so the type can be stored in the success parameters.
     */
    fun loginWithType(type: WeworkSdk.WeworkType): Int {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "AUTH_WEWORK_SCHEMA = ${AuthConstants.corpKey} , id = ${AuthConstants.corpId}", null, "unknown_file", "unknown_method", 0)
        val req = WWAuthMessage.Req()

        req.sch = AuthConstants.corpKey
        req.appId = AuthConstants.corpId
        req.state = "wwapitest"
        // Anonymous ArrayList subclass whose init block adds the single scope snsapi_base.
        req.scopes = object : ArrayList<String>() {
            init {
                add("snsapi_base")
            }
        }

        // notifyCancel runs on the calling thread before the request is dispatched.
        notifyCancel()

        // The send happens off the main thread; the reply callback is routed back through
        // mHandler.
        scope.launch(Dispatchers.IO) {
            api.sendMessage(req) { handleLoginCompleted(it, type) }
        }
        return 0
    }

    /**
     * Entry point for contact picking. scene is used only as a statistics value, and callback
     * receives the result. isSaaS forces the SaaS type; otherwise the current type decides whether
     * a chooser is needed.
     */
    fun pickContact(
        sessionKey: String,
        loginOpenUserId: String,
        selectedOpenIds: ArrayList<String>,
        isSaaS: Boolean,
        meetingId: String,
        scene: Int,
        callback: AuthCallback
    ) {
        if (!WeworkSdk.multiVersion) {
            sendPickContact(WeworkSdk.WeworkType.TypeSaaS, sessionKey, loginOpenUserId, selectedOpenIds, isSaaS, meetingId, callback)
        } else {
            val installedTypes = WeworkSdk.installedTypes
            Statistics.stat(
                "e#select_wework_version#all#exposure", mapOf(
                    "scene_of_select_wework_version" to scene.toString(),
                    "installed_wework_version" to WeworkSdk.joinTypeValues(installedTypes)
                )
            )
            val type = if (isSaaS) {
                WeworkSdk.WeworkType.TypeSaaS
            } else {
                WeworkSdk.currentType
            }
            when (type) {
                // With no usable type the chooser is shown. If every tracked activity is finishing
                // or destroyed, nothing is shown and callback is never invoked.
                null, WeworkSdk.WeworkType.TypeUnknown -> {
                    // the last activity that is still alive hosts the type chooser
                    val meetingActivity = AppContextHolder.activities.filter { !it.isFinishing && !it.isDestroyed }.lastOrNull()
                    if (meetingActivity != null) {
                        WeworkSdk.chooseWeworkType(meetingActivity, installedTypes,
                            WeworkPickCallback(this, sessionKey, loginOpenUserId, selectedOpenIds, isSaaS, meetingId, callback))
                    }
                }
                else -> {
                    // A known type whose client is not installed only produces a toast; typeName
                    // is null when the registry has no entry or title for that type.
                    if (!installedTypes.contains(type)) {
                        val typeInfo = WeworkTypeRegistry.typeInfos[type]
                        val typeName = typeInfo?.titleRes?.let { AppContextHolder.application.getString(it) }
                        ToastHelper.makeText(AppContextHolder.application,
                            AppContextHolder.application.getString(R.string.tmsdk_not_installed_format_title, typeName)).show()
                    } else {
                        sendPickContact(type, sessionKey, loginOpenUserId, selectedOpenIds, isSaaS, meetingId, callback)
                    }
                }
            }
        }
    }

    /**
     * Runs on the caller's thread, unlike loginWithType. The checks below report empty inputs
     * through logFault before the request is built.
     */
    internal fun sendPickContact(
        type: WeworkSdk.WeworkType,
        sessionKey: String,
        loginOpenUserId: String,
        selectedOpenIds: ArrayList<String>,
        isSaaS: Boolean,
        meetingId: String,
        callback: AuthCallback
    ) {
        if (isSaaS) {
            if (sessionKey.isNullOrEmpty()) {
                logFault("sessionKey is empty")
            }
        }
        if (AuthConstants.corpKey.isNullOrEmpty()) {
            logFault("AUTH_WEWORK_SCHEMA is empty")
        }
        if (loginOpenUserId.isNullOrEmpty()) {
            logFault("loginOpenUserid is empty")
        }
        if (isSaaS && meetingId.isEmpty()) {
            logFault("meetingId is empty")
        }
        // 1. 设置会话凭证
        updateSessionKey(sessionKey)

        // 2. 构建指定用户的ticket
        val req: WWBaseMessage = if (!isSaaS) {
            // Non-SaaS picks use WWSelectPrivilegedContact, which also carries selectedOpenIds;
            // SaaS picks use WWSelectUserDialTicket, which sends no preselected ids.
            WWSelectPrivilegedContact.Req()
        } else {
            WWSelectUserDialTicket.Req()
        }
        when (req) {
            is WWSelectPrivilegedContact.Req -> {
                req.appId = AuthConstants.corpId
                req.loginOpenUserid = loginOpenUserId
                req.schema = AuthConstants.corpKey
                req.selectedOpenUserIds = selectedOpenIds
                req.meetingId = meetingId
            }
            is WWSelectUserDialTicket.Req -> {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "wework version : ${api.wwAppSupportAPI}", null, "unknown_file", "unknown_method", 0)
                // A client reporting wwAppSupportAPI of 20104 or lower gets no request. onError(4)
                // maps through errorMessageRes to tmsdk_error_invited and notifies error 4.
                val isPickContactSupport = api.wwAppSupportAPI > 20104
                if (!isPickContactSupport) {
                    onError(4)
                    return
                }
                req.appId = AuthConstants.corpId
                req.loginOpenUserid = loginOpenUserId
                req.schema = AuthConstants.corpKey
                req.meetingId = meetingId
            }
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "wework req.meetingId = $meetingId", null, "unknown_file", "unknown_method", 0)
        // toAppType turns the chosen type into the target client, for example TypeGov to
        // AppTypeGov. The returned value is logged only when debug logging is on.
        val ret = api.sendMessage(req, toAppType(type.ordinal)) { onPickContactResult(callback, it) }
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "wework pick contact ret = $ret", null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Codes that map to resource 0, namely 1 and 5, produce no notification; any other code goes
     * to notifyError with its message resource.
     */
    private fun onError(errorCode: Int) {
        val resId = errorMessageRes(errorCode)
        if (resId != 0) {
            if (errorCode == 1) {
                notifyError(AuthConstants.cancelCode, resId)
            } else {
                notifyError(errorCode, resId)
            }
        }
    }

    /**
     * Example: 8 gives tmsdk_error_session_exprire, while 4 or any unlisted code gives
     * tmsdk_error_invited.
     */
    private fun errorMessageRes(errorCode: Int): Int {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "errorCode = $errorCode", null, "unknown_file", "unknown_method", 0)
        return when (errorCode) {
            1 -> { // 取消
                0
            }
            5 -> {
                0
            }
            8 -> { // 会话凭证过期
                R.string.tmsdk_error_session_exprire
            }
            else -> {
                R.string.tmsdk_error_invited
            }
        }
    }

    override fun isSupported(context: Context): Boolean = true

    /**
     * Replies other than WWAuthMessage.Resp are only logged. For an auth reply, a matching errMsg
     * yields expiredCode or invalidCode. Otherwise errCode 1 calls notifyStart, 0 succeeds with
     * resp.code, and any other code fails with code 1 and an empty message.
     */
    private fun handleLoginCompleted(message: BaseMessage, type: WeworkSdk.WeworkType) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "doLoginCompleted $message", null, "unknown_file", "unknown_method", 0)
        if (message is WWAuthMessage.Resp) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "doLoginCompleted resp.code = ${message.code}, resp.state = ${message.state}, resp.errCode = ${message.errCode} ", null, "unknown_file", "unknown_method", 0)
            mHandler.post {
                val resp = message
                when (resp.errMsg) {
                    expiredErrMsg -> {
                        notifyFailure(AuthConstants.expiredCode, message.errMsg)
                    }
                    invalidErrMsg -> {
                        notifyFailure(AuthConstants.invalidCode, message.errMsg)
                    }
                    else -> {
                        when (resp.errCode) {
                            1 -> {
                                notifyStart()
                            }
                            2 -> {
                                notifyFailure(1, "")
                            }
                            0 -> {
                                // The success Bundle records the client type's ordinal under
                                // wework_mode, next to the auth code and the WW tag.
                                val params = AuthCodeParams(resp.code, "WW", null, Bundle().apply {
                                    putInt("wework_mode", type.ordinal)
                                })
                                notifySuccess(params)
                            }
                            else -> {
                                notifyFailure(1, "")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Skips setSessionKey when the key equals the cached one, so repeated picks with the same key
     * set it only once.
     */
    private fun updateSessionKey(sessionKey: String) {
        if (sessionKey != this.sessionKey) {
            api.setSessionKey(sessionKey)
            this.sessionKey = sessionKey
        }
    }

    /**
     * errCode 1 is handled as in login, through notifyStart, and other non-zero codes go to
     * onError. On success each open user id is paired with an empty string, and the ticket comes
     * from whichever response type matched.
     */
    private fun onPickContactResult(callback: AuthCallback, message: BaseMessage) {
        val resp = message as WWBaseRespMessage
        LoggerHolder.log(6, LogTag.DEFAULT.name, "wework pick contact errCode = ${resp.errCode}, errMsg = ${resp.errMsg}", null, "unknown_file", "unknown_method", 0)
        if (resp.errCode != 0) {
            if (resp.errCode == 1) {
                notifyStart()
            } else {
                onError(resp.errCode)
            }
            return
        }

        val userIdList = ArrayList<Pair<String, String>>()
        var selectTk = ""
        // A response of neither subtype leaves the list empty and the ticket as an empty string.
        if (message is WWSelectPrivilegedContact.Resp) {
            message.openUserIdList.forEach {
                userIdList.add(Pair(it, ""))
            }
            selectTk = message.selectedTicket
        } else if (message is WWSelectUserDialTicket.Resp) {
            message.openUserIdList.forEach {
                userIdList.add(Pair(it, ""))
            }
            selectTk = message.selectedTicket
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "wework pick contact userIdList size = ${userIdList.size} , select_tk = $selectTk", null, "unknown_file", "unknown_method", 0)
        // The result is handed to callback via AppContextHolder.post, not invoked directly.
        AppContextHolder.post {
            callback.onContactsSelected(AuthConstants.AUTH_LOGIN_TYPE_CODE, userIdList, selectTk)
        }
    }

    /**
     * Matches on enum ordinals; any other ordinal, such as TypeUnknown's, falls back to
     * AppTypeSaaS.
     */
    private fun toAppType(ordinal: Int): IWWAPI.WWKApiAppType {
        return when (ordinal) {
            WeworkSdk.WeworkType.TypeSaaS.ordinal -> IWWAPI.WWKApiAppType.AppTypeSaaS
            WeworkSdk.WeworkType.TypeEnt.ordinal -> IWWAPI.WWKApiAppType.AppTypeEnt
            WeworkSdk.WeworkType.TypeEntCustomized.ordinal -> IWWAPI.WWKApiAppType.AppTypeEntCustomized
            WeworkSdk.WeworkType.TypeGov.ordinal -> IWWAPI.WWKApiAppType.AppTypeGov
            WeworkSdk.WeworkType.TypeGovCustomized.ordinal -> IWWAPI.WWKApiAppType.AppTypeGovCustomized
            else -> IWWAPI.WWKApiAppType.AppTypeSaaS
        }
    }

    /**
     * Enabled only while WeworkSdk reports the client as installed; isSupported above returns true
     * for any context.
     */
    override fun isEnabled(): Boolean {
        return WeworkSdk.isWeworkInstalled
    }
}
