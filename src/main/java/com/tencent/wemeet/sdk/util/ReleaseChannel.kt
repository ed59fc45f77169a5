package com.tencent.wemeet.sdk.util

import com.tencent.wemeet.sdk.BuildFeatures

/**
 * The channel a build is released on: internal builds are on the internal channel.
 */
object ReleaseChannel {
    fun isInternalChannel(): Boolean = BuildFeatures.isInternalBuild()
}
