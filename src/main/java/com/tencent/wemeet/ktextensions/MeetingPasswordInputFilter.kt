/*
 * Input filter that rejects an edit unless the whole resulting text matches the given regex.
 */
package com.tencent.wemeet.ktextensions

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import java.util.regex.Pattern

class MeetingPasswordInputFilter(private val pattern: String) : InputFilter {
    override fun filter(
        source: CharSequence?, start: Int, end: Int,
        dest: Spanned?, dstart: Int, dend: Int
    ): CharSequence? {
        // Empty inserts, such as deletions, are accepted without a check.
        if (TextUtils.isEmpty(source)) {
            return null
        } else {
            val sb = StringBuilder()
            if (null != dest) sb.append(dest)
            // Builds the text as it would read after the edit, e.g. dest "12" with dstart = dend =
            // 2 and source "3" gives "123".
            sb.replace(dstart, dend, source!!.subSequence(start, end).toString())
            val pattern = Pattern.compile(pattern)
            val matcher = pattern.matcher(sb)
            // Returning an empty string drops the insertion; null keeps it as typed.
            return if (!matcher.matches()) {
                ""
            } else {
                null
            }
        }
    }

}
