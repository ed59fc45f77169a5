package com.tencent.wemeet.module.chat.view

/**
 * These fields hold key names, not emoji values. Equality and hashing compare all three names.
 */
class EmojiKeyData(
    val emoji: String = "item_emoji_text",
    val path: String = "item_emoji_path",
    val index: String = "item_emoji_index"
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmojiKeyData) return false

        if (emoji != other.emoji) return false
        if (path != other.path) return false
        if (index != other.index) return false

        return true
    }

    override fun hashCode(): Int {
        var result = emoji.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + index.hashCode()
        return result
    }

    override fun toString(): String {
        return "EmojiKeyData(emoji=$emoji, path=$path, index=$index)"
    }
}
