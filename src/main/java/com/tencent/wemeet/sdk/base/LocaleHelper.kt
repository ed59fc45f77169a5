package com.tencent.wemeet.sdk.base

/** Asks of the app's language (as LocaleManager keeps it) what layouts need to know. */
class LocaleHelper private constructor() {

    /** True for simplified and traditional Chinese ("zh-cn", "zh-tc"). */
    fun isChineseLocale(): Boolean = LocaleManager.getLanguage().startsWith("zh")

    companion object {
        val instance: LocaleHelper by lazy { LocaleHelper() }
    }
}
