/*
 * Encrypts a string with DES in CBC mode with PKCS5 padding, adds one type byte in front of the
 * ciphertext, and returns the result Base64-encoded with no line wraps. Empty input makes encrypt
 * return an empty string.
 */
package com.tencent.wemeet.components.webcore.ad

import android.text.TextUtils
import android.util.Base64
import android.util.Log
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.crypto.spec.IvParameterSpec

/**
 * 对广告隐私数据进行 DES 加密
 */
object AdPrivacyCipher {
    /**
     * Parsed to an int and written as the first output byte, so every result decodes to bytes
     * starting with value 1.
     */
    private const val Type = "1"

    fun encrypt(source: String): String {
        return encryptDes(source, "<DES_KEY>", "<DES_IV>") ?: ""
    }


    private fun encryptDes(text: String?, key: String, iv: String): String? {
        if (TextUtils.isEmpty(text)) {
            return null
        }
        var dData: ByteArray? = null
        try {
            // DESKeySpec uses the first 8 bytes of the key, and DES in CBC mode needs an IV of
            // exactly 8 bytes.
            val keySpec = DESKeySpec(key.toByteArray())
            val factory = SecretKeyFactory.getInstance("DES")
            val secretKey = factory.generateSecret(keySpec)
            val cipher = Cipher.getInstance("DES/CBC/PKCS5Padding")
            val ivs = IvParameterSpec(iv.toByteArray())
            // CBC模式需要IvParameterSpec参数,ECB模式不需要IvParameterSpec参数
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivs)
            dData = cipher.doFinal(text!!.toByteArray())
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        Log.d("TAG==12==", Base64.encodeToString(dData, Base64.NO_WRAP))
        return try {
            if (dData != null) {
                // One extra byte holds the prefix; for example, 5 plaintext bytes pad to 8
                // ciphertext bytes, which gives a 9-byte buffer before Base64.
                val buffer = ByteArray(dData.size + 1)
                buffer[0] = Integer.valueOf(Type)!!.toByte() // 在开头加个byte  值为1
                System.arraycopy(dData, 0, buffer, 1, dData.size)
                Base64.encodeToString(buffer, Base64.NO_WRAP)
            } else {
                null
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }


}
