package com.tencent.wemeet.sdk.util

import android.content.Context

/**
 * Watermark text as lines: one line per line of the text, blank lines left out.
 */
object TextLayoutUtil {
    fun splitToLines(text: String, context: Context): List<String> =
        text.split('\n').map { it.trim() }.filter { it.isNotEmpty() }

    /**
     * The lines on one line, a tab between each two.
     */
    fun joinToLine(lines: List<String>): String = lines.joinToString("\t")
}
