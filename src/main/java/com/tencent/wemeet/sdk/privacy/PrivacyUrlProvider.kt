/*
 * Supplies the web addresses of the privacy, declaration, agreement and related documents. Each
 * property is a getter, so the overseas choice and language are read again on every access.
 */
package com.tencent.wemeet.sdk.privacy

import com.tencent.wemeet.sdk.base.LocaleManager
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal object PrivacyUrlProvider {

    val privacyPolicyUrl: String get() {
        var district = "0"
        // Overseas locales get an English page with district "0"; others get a document preview
        // page.
        return if (!LocaleManager.isOverseas){
            "https://legal.example/document/preview/4467add90f9d4baaabd790cb1cb08b26"
        }else{
            "https://portal.example/privacy-policy-en.html?&district=$district"
        }
    }

    val declareUrl: String get() {
        val district: String = "0"
        return if (!LocaleManager.isOverseas){
            "https://portal.example/declare.html?&district=$district"
        }else{
            "https://portal.example/declare-en.html?&district=$district"
        }
    }

    /**
     * Both global addresses fix district to 1 and embed the current web language, so each call
     * also writes two log lines through getWebLanguage.
     */
    fun getVoovPrivacyUrl(): String {
        val url = "https://global.example/df/redirect.html?page=privacy&region=df&lang=${getWebLanguage()}&district=1"
        return url
    }

    fun getServiceUrl(): String {
        val url = "https://global.example/df/redirect.html?page=service&region=df&lang=${getWebLanguage()}&district=1"
        return url
    }

    fun getWebLanguage(): String {
        val androidLanguage = LocaleManager.getLanguage()
        // Maps the app's language code to the form the web pages use. "zh-tc" becomes "zh-TW" and
        // "en-us" becomes "en", while any unlisted code, such as "en-gb", falls back to "zh-CN".
        val webLanguage = when(androidLanguage){
            "zh-cn" -> { "zh-CN" }
            "zh-tc" -> { "zh-TW" }
            "ja" -> { "ja" }
            "ko" -> { "ko" }
            "en-us" -> { "en" }
            "ms" -> { "ms" }
            else -> { "zh-CN" }
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "androidLanguage=$androidLanguage", null, "unknown_file", "unknown_method", 0)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "webLanguage=$webLanguage", null, "unknown_file", "unknown_method", 0)
        return webLanguage
    }

    /**
     * These remaining addresses are fixed and do not depend on locale.
     */
    val kidsPrivacyUrl: String get() {
        return "https://legal.example/mb/policy/kids-privacypolicy"
    }

    val privacyDocumentUrl: String get() {
        return "https://legal.example/document/preview/8f04105d68304fc8b7fa0adcd4b991ea"
    }

    val userAgreementUrl: String get() {
        return "https://legal.example/document/preview/2dafe02ea68c4c0b8d9b428a36c6f7eb"
    }

    val sdkListUrl: String get() {
        return "https://legal.example/document/preview/7c31b216b59841e6ba31e05c93b353ee"
    }

    val dataCollectionUrl: String get() {
        return "https://legal.example/document/preview/086e36a8493545cc9c6032dd4ab0159e"
    }

}
