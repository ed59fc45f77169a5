/*
 * Wraps raw image bytes; the array is kept as passed, not copied.
 */
package com.tencent.wemeet.sdk.sharing

class ShareImage(imageByte: ByteArray) {
    val imageBytes: ByteArray = imageByte
}
