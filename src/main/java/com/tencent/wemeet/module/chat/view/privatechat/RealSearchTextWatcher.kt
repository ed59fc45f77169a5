/*
 * Sends each edit of the search field to the view's text listener, then shows the clear icon when
 * the field has text and hides it when the field is empty.
 */
package com.tencent.wemeet.module.chat.view.privatechat

import android.text.Editable
import com.tencent.wemeet.sdk.base.widget.edittext.SimpleTextWatcher

class RealSearchTextWatcher(private val searchView: RealSearchView) : SimpleTextWatcher() {

    override fun afterTextChanged(editable: Editable) {
        val text = editable.toString()
        searchView.textChangeListener?.invoke(text)
        if (text.isNotEmpty()) {
            RealSearchView.onTextNonEmpty(searchView)
        } else {
            RealSearchView.onTextEmpty(searchView)
        }
    }
}
