/*
 * Watches one card item's text field and, after each change, reports the full text with the item
 * id to the view holder's input listener. The position is used only in the debug log.
 */
package com.tencent.wemeet.module.account.view.businesscard

import android.text.Editable
import android.text.TextWatcher
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class ItemTextWatcher(private val position: Int, private val itemId: Int, private val callback: BusinessCardEditView.BusinessCardEditViewHolder) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "[business_card]: pos=${position},itemId=${itemId}, content=${s}", null, "unknown_file", "unknown_method", 0)
        }
        // A null Editable is skipped, so no update is sent for it.
        s?.toString()?.let {
            callback.inputListener.onInputChanged(itemId, it)
        }
    }

}
