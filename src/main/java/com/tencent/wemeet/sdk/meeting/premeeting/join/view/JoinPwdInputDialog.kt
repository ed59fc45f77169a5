/*
 * Builds its views from one layout in the init block and exposes small setters, so the dialog
 * holds only what its owner pushes in. Button clicks go through bindButton, which calls the
 * owner's lambda and then, unless told not to, dismisses the dialog. The keyboard type follows
 * supportLetter, and setPasswordInputFilter narrows what can be typed one character at a time. The
 * owner reads password on demand and can watch edits through addTextChangedListener.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.join.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.tencent.wemeet.module.base.R

/**
 * Password prompt of a meeting to join. Its owners fill the texts, enabled states, error hint and
 * loading state from the view model and read [password] when the positive button is pressed.
 */
class JoinPwdInputDialog(context: Context) : Dialog(context) {

    /**
     * A fun interface, so callers can pass a lambda that sees only the edited text.
     */
    fun interface TextChangeListener {
        fun afterTextChanged(s: Editable?)
    }

    private val titleView: TextView
    private val passwordInput: EditText
    private val errorHint: TextView
    private val loading: ProgressBar
    private val positiveButton: Button
    private val negativeButton: Button
    /**
     * Declared before init, so it already holds false when init applies the keyboard type.
     */
    private var supportLetter = false

    init {
        setContentView(R.layout.tmsdk_join_pwd_input_dialog)
        titleView = findViewById(R.id.tvPwdDialogTitle)
        passwordInput = findViewById(R.id.etPwdDialogPassword)
        errorHint = findViewById(R.id.tvPwdDialogErrorHint)
        loading = findViewById(R.id.pbPwdDialogLoading)
        positiveButton = findViewById(R.id.btnPwdDialogPositive)
        negativeButton = findViewById(R.id.btnPwdDialogNegative)
        // Until setSupportLetter is called, the field starts as a digits-only password.
        applyInputType()
    }

    val password: String
        get() = passwordInput.text.toString()

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setHint(hint: String) {
        passwordInput.hint = hint
    }

    /**
     * Pass autoDismiss as false to keep the dialog open after the click, for example while loading
     * or showing the error hint.
     */
    fun positiveBtn(text: String, autoDismiss: Boolean = true, listener: (DialogInterface, Int) -> Unit) {
        bindButton(positiveButton, text, autoDismiss, DialogInterface.BUTTON_POSITIVE, listener)
    }

    fun negativeBtn(text: String, autoDismiss: Boolean = true, listener: (DialogInterface, Int) -> Unit) {
        bindButton(negativeButton, text, autoDismiss, DialogInterface.BUTTON_NEGATIVE, listener)
    }

    private fun bindButton(button: Button, text: String, autoDismiss: Boolean, which: Int, listener: (DialogInterface, Int) -> Unit) {
        button.text = text
        // Each call replaces the button's click listener; the owner's listener runs first, and
        // only then is the dialog dismissed.
        button.setOnClickListener {
            listener(this, which)
            if (autoDismiss) {
                dismiss()
            }
        }
    }

    fun positiveBtnEnable(enable: Boolean) {
        positiveButton.isEnabled = enable
    }

    fun negativeBtnEnable(enable: Boolean) {
        negativeButton.isEnabled = enable
    }

    fun setErrorHint(hint: String) {
        errorHint.text = hint
    }

    fun setErrorHintVisibility(visible: Boolean) {
        errorHint.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setLoading(visible: Boolean) {
        loading.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Keeps only the typed characters that match [regular]; an empty pattern lets all through. */
    fun setPasswordInputFilter(regular: String) {
        if (regular.isEmpty()) {
            // This replaces the whole filter array, so an empty pattern also clears any filter set
            // earlier on this field.
            passwordInput.filters = arrayOf()
            return
        }
        val pattern = Regex(regular)
        // Each typed character is matched alone against the whole pattern; returning null accepts
        // the input unchanged. Example with "[0-9]": pasting "12a3" keeps "123", whose length 3 is
        // not 4, so "123" is inserted instead.
        passwordInput.filters = arrayOf(InputFilter { source, start, end, _, _, _ ->
            val kept = source.subSequence(start, end).filter { pattern.matches(it.toString()) }
            if (kept.length == end - start) null else kept
        })
    }

    /** Letters are offered by the keyboard only when the meeting's passwords may hold them. */
    fun setSupportLetter(support: Boolean) {
        supportLetter = support
        applyInputType()
    }

    private fun applyInputType() {
        // Letters get a text password keyboard, otherwise a numeric password keyboard; both hide
        // the typed characters.
        passwordInput.inputType = if (supportLetter) {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        } else {
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }
    }

    fun passwordRequestFocus() {
        passwordInput.requestFocus()
    }

    fun addTextChangedListener(listener: TextChangeListener) {
        // Each call adds another watcher, and earlier watchers stay registered.
        passwordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                listener.afterTextChanged(s)
            }
        })
    }
}
