/*
 * Callback contract for an emoji at an index with an id appearing or disappearing.
 */
package com.tencent.wemeet.module.member.view

interface EmojiActionListener {
    fun onEmojiShown(index: Int, id: String)

    fun onEmojiHidden(index: Int, id: String)

}
