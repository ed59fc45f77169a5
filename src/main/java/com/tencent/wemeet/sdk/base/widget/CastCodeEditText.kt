package com.tencent.wemeet.sdk.base.widget

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Cast or pair code input. Spaces are not part of the code. Each edit is told to the text-watcher
 * form of listener and to the code form; the underline takes the text colour while the field has
 * focus and the hint colour otherwise.
 */
class CastCodeEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface InputListener {
        fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
        fun textChanged(s: CharSequence?, start: Int, before: Int, count: Int)
        fun afterTextChanged(s: Editable?)
    }

    interface CastCodeInputListener {
        fun onChange(text: String?)
        fun onUnderlineColor(color: Int)
    }

    var inputListener: InputListener? = null
    private var castCodeInputListener: CastCodeInputListener? = null

    /** The typed code without spaces. */
    val castCode: CharSequence
        get() = text.toString().replace(" ", "")

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                inputListener?.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                inputListener?.textChanged(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable?) {
                inputListener?.afterTextChanged(s)
                castCodeInputListener?.onChange(castCode.toString())
            }
        })
        setOnFocusChangeListener { _, hasFocus ->
            castCodeInputListener?.onUnderlineColor(if (hasFocus) currentTextColor else currentHintTextColor)
        }
    }

    fun setInputListener(listener: CastCodeInputListener?) {
        castCodeInputListener = listener
    }
}
