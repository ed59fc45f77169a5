/*
 * Lists the four message kinds and maps a stored index back to one.
 */
package com.tencent.wemeet.uikit.widget.message

enum class MessageType {
    INFO, WARNING, ERROR, SUCCESS;

    companion object {
        fun fromOrdinal(ordinal: Int) = values()[ordinal]
    }
}
