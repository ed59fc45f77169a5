package com.tencent.wemeet.sdk.util

import java.security.MessageDigest

object StringUtil {
    /** The MD5 of the text's UTF-8 bytes in lower-case hex, for logs that must not carry the text. */
    fun digest(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
