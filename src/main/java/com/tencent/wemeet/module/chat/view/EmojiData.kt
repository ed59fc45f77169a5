/*
 * Holds one emoji's text, file path and index. equals compares all three fields, and hashCode
 * mixes them with the usual 31 multiplier, so equal objects hash alike.
 */
package com.tencent.wemeet.module.chat.view

class EmojiData(private val emoji: String, val path: String, private val index: Int) {
    override fun toString(): String {
        return "emoji=$emoji,index=$index,path=$path"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmojiData) return false

        if (emoji != other.emoji) return false
        if (path != other.path) return false
        if (index != other.index) return false

        return true
    }

    override fun hashCode(): Int {
        var result = emoji.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + index
        return result
    }

}
