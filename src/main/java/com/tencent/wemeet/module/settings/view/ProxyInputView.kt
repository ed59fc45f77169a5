/*
 * Builds its children in code: a title line stacked over a row in which a single-line field takes
 * all spare width and the clear icon sits at the end. A watcher added at construction recomputes
 * the icon's visibility on each text change, and clearable does the same when the flag changes.
 * setContentText, setSelection and addTextWatcher reach the same field after setup.
 */
package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.wemeet.sdk.base.widget.edittext.SimpleTextWatcher
import com.tencent.wemeet.module.settings.R

/**
 * A titled one-line input of the proxy page. Set up in a chain (`title(..).placeholder(..)`); when
 * clearable, a clear button shows while the field holds text and empties it on a tap.
 */
class ProxyInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context)
    val contentEditText = EditText(context).apply { setSingleLine(true) }
    private val clearButton = ImageView(context).apply {
        setImageResource(R.drawable.tmsdk_ic_input_clear)
        visibility = View.GONE
    }
    /**
     * False by default, so the clear icon stays hidden until clearable(true) is called.
     */
    private var clearable = false

    val content: String get() = contentEditText.text.toString()

    init {
        orientation = VERTICAL
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val row = LinearLayout(context)
        row.addView(contentEditText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        row.addView(clearButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Setting empty text fires afterTextChanged, which then hides the button.
        clearButton.setOnClickListener { contentEditText.setText("") }
        contentEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                updateClearButton()
            }
        })
    }

    private fun updateClearButton() {
        // isEnabled is read only on a text change or a clearable call, so disabling the field
        // later leaves a visible button until one of those happens.
        clearButton.visibility = if (clearable && contentEditText.isEnabled && content.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun title(text: CharSequence) = apply { titleView.text = text }

    fun placeholder(text: CharSequence) = apply { contentEditText.hint = text }

    fun clearable(clearable: Boolean) = apply {
        this.clearable = clearable
        updateClearButton()
    }

    fun imeOptions(options: Int) = apply { contentEditText.imeOptions = options }

    /**
     * Appends to the current filters, so each call adds one more filter instead of replacing
     * earlier ones.
     */
    fun inputFilter(filter: InputFilter) = apply { contentEditText.filters = contentEditText.filters + filter }

    fun inputType(type: Int) = apply { contentEditText.inputType = type }

    fun setContentText(text: CharSequence) {
        contentEditText.setText(text)
    }

    /**
     * index must lie within the current text length, as EditText.setSelection requires.
     */
    fun setSelection(index: Int) {
        contentEditText.setSelection(index)
    }

    fun addTextWatcher(watcher: TextWatcher) {
        contentEditText.addTextChangedListener(watcher)
    }
}
