package com.tencent.wemeet.sdk.view

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets only what an IPv4 address is written with (digits and dots) into the field.
 */
class IpAddressInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val part = source.subSequence(start, end)
        if (part.all { it.isDigit() || it == '.' }) return null
        return part.filter { it.isDigit() || it == '.' }
    }
}
