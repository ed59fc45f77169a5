package com.tencent.wemeet.sdk.channel

/**
 * The credentials and server environment the SDK was started with (WeMeetBinder sets them before
 * launch); AppInitializer's SdkConfig reads them. The channel of an SDK build is its SDK id.
 */
object ChannelConfig {
    var sdkId = ""
        private set
    var sdkSecret = ""
        private set
    var sdkToken = ""
        private set
    var envId = ""
        private set
    var envName = ""
        private set
    var envDomain = ""
        private set
    var envDebugMode = false
        private set

    val channel: String
        get() = sdkId

    fun getChannelId(): String = channel

    fun setSdkCredentials(sdkId: String, sdkSecret: String, sdkToken: String) {
        this.sdkId = sdkId
        this.sdkSecret = sdkSecret
        this.sdkToken = sdkToken
    }

    fun setEnvId(envId: String) {
        this.envId = envId
    }

    fun setEnvName(envName: String) {
        this.envName = envName
    }

    fun setEnvDomain(envDomain: String) {
        this.envDomain = envDomain
    }

    fun setEnvDebugMode(envDebugMode: Boolean) {
        this.envDebugMode = envDebugMode
    }
}
