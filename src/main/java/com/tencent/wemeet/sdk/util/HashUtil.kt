package com.tencent.wemeet.sdk.util

import java.security.MessageDigest

class HashUtil {
    /** The digest of the text's UTF-8 bytes under the named algorithm ("MD5", "SHA-256"...), in lower-case hex. */
    fun hash(algorithm: String, text: String): String =
        MessageDigest.getInstance(algorithm).digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    companion object {
        val instance by lazy { HashUtil() }
    }
}
