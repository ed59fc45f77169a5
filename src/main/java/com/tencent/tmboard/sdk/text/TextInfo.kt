/*
 * Text position, size and content that Kotlin callers can only read.
 */
package com.tencent.tmboard.sdk.text

class TextInfo {
    var x = 0f
        private set
    var y = 0f
        private set
    var fontSize = 0f
        private set
    var text: String? = null
        private set
}
