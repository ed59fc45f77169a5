package com.tencent.wemeet.sdk.util

import java.text.Normalizer

/**
 * Plain forms of names for sorting and initials: accents and other combining marks are dropped,
 * so "Åland" gives "Aland".
 */
object TextNormalizer {
    private val combiningMarks = Regex("\\p{Mn}+")

    fun normalize(text: String): String =
        Normalizer.normalize(text, Normalizer.Form.NFD).replace(combiningMarks, "")
}
