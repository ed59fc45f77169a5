package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools

object ValueOf {
    /**
     * Numbers are truncated toward zero; strings are parsed as a number; anything else, or a
     * string that doesn't parse, gives [defaultValue].
     */
    @JvmStatic
    @JvmOverloads
    fun toInt(o: Any?, defaultValue: Int = 0): Int = when (o) {
        is Number -> o.toInt()
        is String -> o.trim().toDoubleOrNull()?.toInt() ?: defaultValue
        else -> defaultValue
    }
}
