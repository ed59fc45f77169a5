package com.tencent.wemeet.sdk.base.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import com.tencent.wemeet.sdk.util.ClipboardUtil

/**
 * Meeting code input with a history drop-down. The code shows in groups of three ("987 654 321");
 * spaces are not part of it. Pastes are handed to the owner, which recognises a code in the
 * clipboard and sets it back.
 */
class MeetingCodeEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.autoCompleteTextViewStyle
) : AppCompatAutoCompleteTextView(context, attrs, defStyleAttr) {

    interface OnMeetingCodeChangedListener {
        fun onMeetingCodeChanged(meetingCode: String, isClearedByNonUser: Boolean)
    }

    interface OnPasteListener {
        fun onPaste()
        fun onPasteText(text: String)
    }

    private var maxNumber = Int.MAX_VALUE
    private var inputListener: OnMeetingCodeChangedListener? = null
    private var pasteListener: OnPasteListener? = null
    // True while the text is set by code rather than typed.
    private var settingText = false

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        threshold = 0
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val code = getMeetingCode().toString()
                val shown = code.chunked(3).joinToString(" ")
                if (s.toString() != shown) {
                    // The digits before the cursor stay before it; the number key listener, one
                    // of the filters, would drop the spaces. The regrouped text is told below.
                    val before = s.substring(0, selectionEnd.coerceAtLeast(0)).replace(" ", "").length
                    val kept = s.filters
                    s.filters = emptyArray()
                    s.replace(0, s.length, shown)
                    s.filters = kept
                    setSelection(before + (before - 1).coerceAtLeast(0) / 3)
                    return
                }
                // Text set by code is not the user's edit: of it only a clearing is told.
                if (settingText && code.isNotEmpty()) return
                inputListener?.onMeetingCodeChanged(code, settingText)
            }
        })
    }

    /** The typed code without spaces. */
    fun getMeetingCode(): CharSequence = text.toString().replace(" ", "")

    /** A code is whole digits, at most [setMaxNumber] of them; a past code's masked text ("987 *** 321") is none. */
    val isValid: Boolean
        get() {
            val code = getMeetingCode()
            return code.isNotEmpty() && code.length <= maxNumber && code.all { it.isDigit() }
        }

    /** At most [max] characters of code, with the spaces between its groups. */
    fun setMaxNumber(max: Int) {
        maxNumber = max
        filters = arrayOf(InputFilter.LengthFilter(max + (max - 1) / 3))
    }

    fun setInputListener(listener: OnMeetingCodeChangedListener?) {
        inputListener = listener
    }

    fun setOnCutCopyPasteListener(listener: OnPasteListener?) {
        pasteListener = listener
    }

    /** Sets a code recognised from a paste, told as the user's edit, and puts the cursor after it. */
    fun setTextWithPasteRecognition(code: String) {
        super.setText(code, BufferType.EDITABLE)
        setSelection(length())
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        settingText = true
        super.setText(text, type)
        settingText = false
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        val listener = pasteListener ?: return super.onTextContextMenuItem(id)
        return when (id) {
            android.R.id.paste -> {
                listener.onPaste()
                true
            }
            android.R.id.pasteAsPlainText -> {
                listener.onPasteText(ClipboardUtil.readClipboardText(context).toString())
                true
            }
            else -> super.onTextContextMenuItem(id)
        }
    }
}
