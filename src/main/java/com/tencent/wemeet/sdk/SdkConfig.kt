/*
 * Bundles the channel, SDK credentials and environment settings. The no-argument constructor reads
 * each value from ChannelConfig at construction, so later changes there do not reach an existing
 * instance.
 */
package com.tencent.wemeet.sdk

import com.tencent.wemeet.sdk.channel.ChannelConfig

class SdkConfig(
        val appChannel: String,
        val sdkId: String,
        val sdkSecret: String,
        val sdkToken: String,
        val envId: String,
        val envName: String,
        val envDomain: String,
        val envDebugMode: Boolean,
) {
    /** The values the SDK was started with. */
    constructor() : this(
        ChannelConfig.channel, ChannelConfig.sdkId, ChannelConfig.sdkSecret, ChannelConfig.sdkToken,
        ChannelConfig.envId, ChannelConfig.envName, ChannelConfig.envDomain, ChannelConfig.envDebugMode
    )
}
