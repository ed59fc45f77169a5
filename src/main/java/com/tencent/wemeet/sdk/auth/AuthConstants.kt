package com.tencent.wemeet.sdk.auth

import com.tencent.wemeet.sdk.app.AppContextHolder

object AuthConstants {
    /**
     * Lazy, but IS_DEV_BUILD reads it when the object initializes. AppContextHolder.application
     * must therefore be set before AuthConstants is first touched.
     */
    private val appPackageName by lazy { AppContextHolder.application.packageName }

    val appId: Int = 630001
    val wechatAppId: String = "YOUR_WECHAT_APP_ID"
    val AUTH_LOGIN_TYPE_CODE: Int = 8
    val AUTH_AGENT_ID: String = "YOUR_AGENT_ID"
    private val AUTH_APP_SECRET: String = "YOUR_APP_SECRET"
    var corpId: String = "YOUR_CORP_ID"
    var corpKey: String = "YOUR_CORP_KEY"
    /**
     * @brief "是否dev版本"
     */
    private val IS_DEV_BUILD = appPackageName == "com.tencent.wemeet.dev"

    private val FUNC_AUTH_LOGIN = 6

    val CODE_102 = 102
    val CODE_4 = 4

    val CODE_103 = 103
    val CODE_104 = 104

    val CODE_105 = 105

    val CODE_106 = 106

    /** Failure codes the WeWork sign-in reports: cancelled, session expired, invalid request. */
    val cancelCode = CODE_102
    val expiredCode = CODE_103
    val invalidCode = CODE_104

    /** The code a sign-in request reports when it didn't go through (cancelled, or no app to ask). */
    fun getRequestCodeA(): Int = cancelCode

    /** The code of a WeWork pick that came back empty because the user denied it. */
    fun deniedErrorCode(): Int = AUTH_LOGIN_TYPE_CODE
}
