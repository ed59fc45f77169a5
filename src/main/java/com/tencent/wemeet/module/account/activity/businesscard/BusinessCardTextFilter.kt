package com.tencent.wemeet.module.account.activity.businesscard

import android.text.InputFilter
import android.text.Spanned

/**
 * The card's WeChat id field (item 7): keeps letters, digits, '_' and '-', the characters such an
 * id is made of, and drops the rest.
 */
class BusinessCardTextFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val part = source.subSequence(start, end)
        if (part.all(::isAllowed)) return null
        return part.filter(::isAllowed)
    }

    private fun isAllowed(c: Char) = c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9' || c == '_' || c == '-'
}
