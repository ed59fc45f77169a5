/*
 * Keeps process-wide state: an authorization flag and privacy-agreement consent, cached in memory
 * and persisted through TMKVWrapper.
 */
package com.tencent.wemeet.tmsdk.util

import com.tencent.wemeet.tmsdk.TMKVWrapper

/**
 * 用来保存一些 global 状态
 *
 * @suppress
 */
internal object TMState {

    var isAuthorized = false
        internal set

    private var privacyAgreed = false

    /**
     * 用户勾选隐私协议
     */
    fun acceptPrivacyAgreement() {
        this.privacyAgreed = true
        TMKVWrapper.putBoolean("KEY_PRIVACY_AGREEMENT_SDK", true)
    }

    /**
     * 是否用户勾选了隐私协议
     */
    fun isPrivacyAgreed(): Boolean {
        // Once the flag is true in memory, storage is no longer read; no method here sets it back
        // to false.
        if (privacyAgreed) {
            return true
        }
        // A stored true is returned but not copied into privacyAgreed, so later calls read storage
        // again.
        return TMKVWrapper.getBoolean("KEY_PRIVACY_AGREEMENT_SDK", false)
    }
}
