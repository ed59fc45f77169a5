package com.tencent.wemeet.sdk.auth.impl

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.auth.LoginProcessor
import com.tencent.wemeet.sdk.auth.model.AuthParam
import com.tencent.wemeet.sdk.auth.toid.ToidPlugin

/**
 * Signs in again with the credentials the core kept from the last sign-in; the core reports the
 * outcome to ToidPlugin's listeners.
 */
internal class ToidAutoLoginProcessor : LoginProcessor<AuthParam>() {

    override fun isEnabled(): Boolean = true

    override fun isSupported(context: Context): Boolean = true

    override fun login(activity: Activity, args: Bundle?): Int {
        notifyStart()
        ToidPlugin.autoAuth()
        return 0
    }
}
