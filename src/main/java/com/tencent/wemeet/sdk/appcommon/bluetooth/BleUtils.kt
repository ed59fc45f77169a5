/*
 * Converts between hex text and bytes for the BLE payload. hexToByteArray parses a uuid string
 * into bytes, bytesToHex and toUuidString render bytes as lowercase two-digit hex, and
 * getManufactureCustomData returns whatever follows a 16-byte prefix as a string.
 */
package com.tencent.wemeet.sdk.appcommon.bluetooth

internal object BleUtils {

    fun hexToByteArray(hexStr: String): ByteArray {
        //先去除分隔符
        var orignStr = hexStr
        // Dashes and braces are dropped, so "{0A-1}" becomes "0A1". Any other non-hex character
        // makes parseInt throw.
        orignStr = orignStr.replace("-", "")
            .replace("{", "")
            .replace("}", "")

        //奇数位时，前面补上一个"0"

        val b: ByteArray
        var len = orignStr.length
        // An odd length gets a leading zero: "0A1" becomes "00A1" and parses to the two bytes 0x00
        // and 0xA1.
        if (len % 2 == 1) {
            len++
            b = ByteArray(len / 2)
            orignStr = "0$orignStr"
        } else {
            b = ByteArray(len / 2)
        }

        var j = 0
        var i = 0
        while (i < len) {
            val temp = orignStr.substring(i, i + 2)
            b[j++] = hexToByte(temp)
            i += 2
        }
        return b
    }

    private fun hexToByte(inHex: String): Byte {
        // toByte keeps only the low 8 bits, so "ff" parses to 255 and is stored as -1.
        return Integer.parseInt(inHex, 16).toByte()
    }

    fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuffer()
        for (i in bytes.indices) {
            // Masking with 0xFF undoes sign extension. Byte -1 gives "ff", and byte 5 gives "5",
            // which the check below pads to "05".
            val hexString = Integer.toHexString(0xFF and bytes[i].toInt())
            if (hexString.length < 2) {
                sb.append(0)
            }
            sb.append(hexString)
        }
        return sb.toString()
    }

    fun toUuidString(bytes: ByteArray): String {

        // Input shorter than 16 bytes is decoded as text rather than hex. Beyond 16 bytes, only
        // the first 16 are rendered.
        if (bytes.size < 16) {
            return String(bytes)
        }

        val sb = StringBuffer()
        for (i in 0..15) {
            val hexString = Integer.toHexString(0xFF and bytes[i].toInt())
            if (hexString.length < 2) {
                sb.append(0)
            }
            sb.append(hexString)
            if (i == 3 || i == 5 || i == 7 || i == 9) {
                sb.append("-")
            }
        }
        return sb.toString()
    }

    fun getManufactureCustomData(bytes: ByteArray) : String {

        // Matches the layout init builds: a 20-byte input yields its last 4 bytes as text, and
        // exactly 16 bytes yields an empty result.
        if (bytes.size < 16) {
            return String(bytes)
        }

        if (bytes.size == 16) {
            return ""
        }

        val customBytes = ByteArray(bytes.size - 16)

        for (i in 16 until bytes.size) {
            customBytes[i - 16] = bytes[i]
        }


        return String(customBytes)
    }


}
