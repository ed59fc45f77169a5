package com.tencent.wemeet.sdk.auth

import android.content.Context
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.auth.model.AuthParam
import com.tencent.wemeet.sdk.auth.impl.SsoLoginProcessor
import com.tencent.wemeet.sdk.auth.impl.ToidAutoLoginProcessor
import com.tencent.wemeet.sdk.auth.impl.WeworkLoginManager
import com.tencent.wemeet.sdk.auth.impl.wechat.WechatLoginProcessor

class LoginProcessorRegistry {
    companion object {
        /**
         * Read when the companion initializes, so AppContextHolder.application must be set before
         * the registry is first used.
         */
        private val mContext: Context = AppContextHolder.application.applicationContext

        var processors: Map<String, LoginProcessor<out AuthParam>> = mutableMapOf<String, LoginProcessor<out AuthParam>>(
            "TOID_AUTO" to ToidAutoLoginProcessor(),
            "SSO" to SsoLoginProcessor(),
            "WX" to WechatLoginProcessor(),
            "WW" to WeworkLoginManager(),
        )
            /**
             * The map is replaceable only from inside the companion. Outside code sees it as a
             * read-only Map.
             */
            private set

        /**
         * Throws IllegalArgumentException for any method not in processors, e.g. anything other
         * than "TOID_AUTO", "SSO", "WX" or "WW". The cast is unchecked, so the processor's real parameter type
         * is not verified.
         */
        fun getProcessor(method: String): LoginProcessor<AuthParam> {
            require(processors.containsKey(method)) { "unknown login method $method" }
            @Suppress("UNCHECKED_CAST")
            return processors[method] as LoginProcessor<AuthParam>
        }

        operator fun get(method: String): LoginProcessor<AuthParam> = getProcessor(method)
    }
}
