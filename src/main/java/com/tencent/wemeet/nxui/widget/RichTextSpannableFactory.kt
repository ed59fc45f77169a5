/*
 * Returns the rich text's own spannable unchanged when given that exact object. Any other source
 * gets a new copy from the base factory.
 */
package com.tencent.wemeet.nxui.widget

import android.text.Spannable

class RichTextSpannableFactory internal constructor(private val richText: NXRichText) : Spannable.Factory() {
    override fun newSpannable(source: CharSequence?): Spannable {
        if (source === richText.spannable && source != null) {
            return source as Spannable
        }
        return super.newSpannable(source)
    }
}
