package com.tencent.wemeet.sdk

/**
 * An immutable holder. Every field is required and non-null, and no value is checked here.
 */
class SdkConfig(
        val appChannel: String,
        val sdkId: String,
        val sdkSecret: String,
        val sdkToken: String,
        val envId: String,
        val envName: String,
        val envDomain: String,
        val envDebugMode: Boolean,
)
