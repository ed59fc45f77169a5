package com.tencent.wemeet.sdk.auth.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.tencent.wemeet.sdk.auth.LoginProcessor
import com.tencent.wemeet.sdk.auth.model.AuthCodeParams

/**
 * Sign-in through the company's single sign-on page: [login] opens the page given as "sso_url"
 * in a browser; the page hands an authorisation code back to the app, and [parseResult] turns it
 * into the sign-in result.
 */
internal class SsoLoginProcessor : LoginProcessor<AuthCodeParams>() {

    override fun isEnabled(): Boolean = true

    override fun isSupported(context: Context): Boolean =
        Intent(Intent.ACTION_VIEW, Uri.parse("https://")).resolveActivity(context.packageManager) != null

    /**
     * 0 when the page was opened; an error code when there is no page or nothing can show it.
     */
    override fun login(activity: Activity, args: Bundle?): Int {
        val url = args?.getString(ARG_SSO_URL)
        if (url.isNullOrEmpty()) {
            return ERR_NO_URL
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (intent.resolveActivity(activity.packageManager) == null) {
            return ERR_NO_BROWSER
        }
        notifyStart()
        activity.startActivity(intent)
        return 0
    }

    /**
     * The page's answer: an "auth_code" signs in, an "error" (or nothing) fails; the user
     * closing the page without either counts as cancelled.
     */
    override fun parseResult(bundle: Bundle?): Int {
        val code = bundle?.getString(KEY_AUTH_CODE)
        if (!code.isNullOrEmpty()) {
            notifySuccess(AuthCodeParams(code, "SSO", bundle.getString(KEY_STATE)))
            return 0
        }
        if (bundle == null || !bundle.containsKey(KEY_ERROR)) {
            notifyCancel()
            return ERR_CANCELLED
        }
        notifyFailure(ERR_FAILED, bundle.getString(KEY_ERROR).orEmpty())
        return ERR_FAILED
    }

    companion object {
        const val ARG_SSO_URL = "sso_url"
        const val KEY_AUTH_CODE = "auth_code"
        const val KEY_STATE = "state"
        const val KEY_ERROR = "error"
        private const val ERR_NO_URL = -2001
        private const val ERR_NO_BROWSER = -2002
        private const val ERR_CANCELLED = -2003
        private const val ERR_FAILED = -2004
    }
}
