/*
 * An edit text that can hand paste actions to a registered callback instead of pasting itself.
 * When a callback is set and the field has focus, the context-menu paste calls onPaste and reports
 * it handled, so the widget inserts nothing; otherwise every menu item, paste included, falls
 * through to default handling. reset clears the callback.
 */
package com.tencent.wemeet.module.chat.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.log.logInfo

@WemeetModule(name = "chat")
class PasteEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {

    private var pasteCallback: OnPasteCallback? = null

    init {
        tag = "ChatInputEditText"
    }

    interface OnPasteCallback {
        fun onPaste()
    }

    fun setOnPasteCallback(onPasteCallback: OnPasteCallback) {
        pasteCallback = onPasteCallback
    }

    fun reset() {
        pasteCallback = null
    }


    override fun onTextContextMenuItem(id: Int): Boolean {
        logInfo("id = $id , isFocused = $isFocused")
        when (id) {
            // Dispatch the paste event.
            android.R.id.paste -> {
                if (pasteCallback != null && isFocused) {
                    pasteCallback?.onPaste()
                    return true
                }
            }
        }
        return super.onTextContextMenuItem(id)
    }
}
