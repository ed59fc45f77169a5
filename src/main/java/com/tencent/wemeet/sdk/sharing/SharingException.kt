/*
 * Unchecked exception pairing an error code and message with its WebpageSharing.
 */
package com.tencent.wemeet.sdk.sharing

class SharingException(
    val webpageSharing: WebpageSharing, val errorCode: Int, val errorMessage: String
) : RuntimeException(errorMessage) {
    companion object
}
