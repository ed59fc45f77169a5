package com.tencent.wemeet.sdk.util

import java.io.File
import java.security.MessageDigest

object FileDigestUtil {
    /** The digest of the file's bytes under the named algorithm ("MD5"...), in lower-case hex. */
    fun getFileDigest(file: File, algorithm: String): String {
        val digest = MessageDigest.getInstance(algorithm)
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
