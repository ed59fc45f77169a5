/*
 * Builds a notify bullet's text as one spannable string and sets it on the given TextView.
 */
package com.tencent.wemeet.module.chat.view.bullet

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.module.chat.R

/** The text of a notify bullet: the message, then its link text in the link colour. */
object BulletNotifyStyler {
    fun setNotifyText(textView: TextView, linkText: String, notifyMsg: String) {
        val text = SpannableStringBuilder(notifyMsg)
        // An empty link text leaves the message as it is, with no trailing space.
        if (linkText.isNotEmpty()) {
            // The span starts before the space, so message "abc" with link "go" colours positions
            // 3 to 6.
            val start = text.length
            text.append(" ").append(linkText)
            text.setSpan(
                ForegroundColorSpan(textView.getColor(R.color.tmsdk_wm_chat_chatting_notify_bullet_content)),
                start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        textView.text = text
    }
}
