/*
 * Maps a name to an index letter: its first non-blank character, uppercased in the current locale,
 * if that is A to Z, and "#" otherwise. A null or blank name gives null. For example, " bob" gives
 * "B" and "Émile" gives "#".
 */
package com.tencent.wemeet.sdk.util

import com.tencent.wemeet.sdk.base.LocaleManager

object InitialLetterUtil {
    fun getInitialLetter(name: String?): String? {
        if (name != null) {
            if ("" != name.trim { it <= ' ' }) {
                val initialLetter = name.trim { it <= ' ' }.substring(0, 1)
                    .uppercase(LocaleManager.currentLocale())
                return if (initialLetter.matches(Regex("[A-Z]"))) initialLetter.uppercase(
                    LocaleManager.currentLocale()
                ) else "#"
            }
        }
        return null
    }
}
