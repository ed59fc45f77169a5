package com.tencent.wemeet.sdk.security

/**
 * One line on the device's security state, for logs: whether it is rooted and its model.
 */
object SecurityStatus {
    fun getSummary(): String = "rooted=${isRootDevice()}, model=${PrivacyModelHolder.model}"
}
