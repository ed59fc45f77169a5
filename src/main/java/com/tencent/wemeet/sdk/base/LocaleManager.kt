package com.tencent.wemeet.sdk.base

import android.content.Context
import android.content.SharedPreferences
import java.util.Locale

/**
 * The app's language, as a code of the core ("zh-cn", "zh-tc", "en-us", "ja", "ko", "ms"): the
 * one the host asked for with [setPreferLanguage], else the device's, else "zh-cn". Applies it to
 * the app's resources.
 */
object LocaleManager {
    private const val PREFS = "locale_manager"
    private const val KEY_PREFER_LANGUAGE = "prefer_language"
    private const val KEY_MAINLAND_SWITCH = "mainland_switch"
    private const val DEFAULT_LANGUAGE = "zh-cn"

    private var appContext: Context? = null
    private var preferLanguage: String? = null

    /**
     * True when the device's region is outside mainland China; sites and styles for users abroad
     * are chosen by it.
     */
    val isOverseas: Boolean
        get() = Locale.getDefault().country.let { it.isNotEmpty() && it != "CN" }

    fun init(context: Context) {
        initLocale(context)
        updateLocale(context)
    }

    /**
     * Reads the language the host asked for earlier.
     */
    fun initLocale(context: Context) {
        appContext = context.applicationContext
        preferLanguage = prefs(context).getString(KEY_PREFER_LANGUAGE, null)
    }

    fun setPreferLanguage(language: String) {
        preferLanguage = language
        appContext?.let {
            prefs(it).edit().putString(KEY_PREFER_LANGUAGE, language).apply()
            updateLocale(it)
        }
    }

    fun getLanguage(): String = preferLanguage ?: languageOf(Locale.getDefault())

    fun currentLocale(): Locale = when (getLanguage()) {
        "zh-cn" -> Locale.SIMPLIFIED_CHINESE
        "zh-tc" -> Locale.TRADITIONAL_CHINESE
        "en-us" -> Locale.US
        "ja" -> Locale.JAPANESE
        "ko" -> Locale.KOREAN
        else -> Locale(getLanguage())
    }

    fun isEnglish(): Boolean = getLanguage().startsWith("en")

    /**
     * Puts [currentLocale] into the context's resources, so strings load in that language.
     */
    @Suppress("DEPRECATION")
    fun updateLocale(context: Context) {
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(currentLocale())
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    fun refreshLocale() {
        appContext?.let { updateLocale(it) }
    }

    fun isMainlandSwitchOn(context: Context): Boolean = prefs(context).getBoolean(KEY_MAINLAND_SWITCH, false)

    fun setMainlandSwitch(context: Context, on: Boolean) {
        prefs(context).edit().putBoolean(KEY_MAINLAND_SWITCH, on).apply()
    }

    // Chinese written in Taiwan, Hong Kong or Macao, or in the Hant script, is traditional.
    private fun languageOf(locale: Locale): String = when (locale.language) {
        "zh" -> if (locale.script == "Hant" || locale.country in setOf("TW", "HK", "MO")) "zh-tc" else DEFAULT_LANGUAGE
        "en" -> "en-us"
        "ja", "ko", "ms" -> locale.language
        else -> DEFAULT_LANGUAGE
    }

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
