/*
 * Names the keys under which an emoji item's text, path and index are stored in a Variant.Map,
 * with a default for each, and decodes an item's image from the file its path key points to. Two
 * instances are equal when all three key names match; item data plays no part in equality.
 */
package com.tencent.wemeet.module.chat.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.BitmapFactory
import com.tencent.wemeet.sdk.appcommon.Variant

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

    /** The emoji image of [item], read from the file under its path key; null when there is none. */
    fun getEmojiDrawable(context: Context, item: Variant.Map): Drawable? {
        if (!item.has(path)) return null
        // decodeFile yields null when the file is missing or is not a decodable image, and that
        // null is returned here too.
        val bitmap = BitmapFactory.decodeFile(item.getString(path)) ?: return null
        return BitmapDrawable(context.resources, bitmap)
    }
}
