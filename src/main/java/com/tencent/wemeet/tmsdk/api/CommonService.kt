/*
 * Declares the SDK's lifecycle calls and utilities. initialize takes the parameters and the
 * SDKCallback that receives the result. The getters and the token refresh return their answers
 * directly.
 */
package com.tencent.wemeet.tmsdk.api

import com.tencent.wemeet.tmsdk.callback.SDKCallback
import com.tencent.wemeet.tmsdk.data.InitParams
import com.tencent.wemeet.tmsdk.data.NotificationConfig

/**
 * The SDK's common entry: initialisation, token, logs and schema handling.
 */
interface CommonService {
    fun setCallback(callback: SDKCallback)
    fun initialize(initParam: InitParams, callback: SDKCallback)
    fun uninitialize(param: String)
    fun setMeetingNotificationConfig(notificationConfig: NotificationConfig)
    fun getSDKVersion(): String
    fun isInitialized(): Boolean
    fun isInitializing(): Boolean

    /**
     * Returns a result code instead of reporting through SDKCallback, and declares
     * InterruptedException like the other direct getters.
     */
    @Throws(InterruptedException::class)
    fun refreshSDKToken(newSdkToken: String): Int
    fun getCurrentSDKToken(): String
    fun showLogs()
    fun preLoadTMSDK()
    fun parseMeetingInfoUrl(schemaUrl: String)
    fun handleSchema(schemaUrl: String)
    fun setProxyInfo(proxyInfo: String)

    /**
     * Takes the time range as two Long values and returns the matching log files as a list of
     * strings.
     */
    @Throws(InterruptedException::class)
    fun collectLogFiles(startTime: Long, endTime: Long): List<String>
    fun addUsersWithParam(jsonParam: String)

    @Throws(InterruptedException::class)
    fun getProxyInfo(): String
    fun activeUploadLogs(beginTime: Long, endTime: Long, description: String)
}
