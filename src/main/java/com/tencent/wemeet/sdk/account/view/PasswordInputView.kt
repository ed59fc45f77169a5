/*
 * Password field with a title, a clear button, a forget-password link and an error line below the
 * field. Callers set the texts and supply the click listeners for clear and forget. The view
 * itself manages only the focus-driven clear-button visibility and the error styling. getPassword
 * reads the field's current text.
 */
package com.tencent.wemeet.sdk.account.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.PasswordInputBinding

/**
 * 密码输入框
 */
class PasswordInputView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private val binding = PasswordInputBinding.inflate(LayoutInflater.from(context), this)

    fun setPassword(password: String) {
        binding.etPassword.setText(password)
        // Puts the cursor after the last character so typing continues at the end.
        binding.etPassword.setSelection(binding.etPassword.text.length)
    }

    fun setPasswordHint(hint: String) {
        binding.etPassword.hint = hint
    }

    fun getPassword(): String {
        return binding.etPassword.text.toString()
    }

    fun setPasswordTitle(title: String) {
        binding.tvPasswordTitle.text = title
    }

    fun setForgetText(text: String) {
        binding.tvForget.text = text
    }

    fun setErrorText(text: String) {
        // Blank text, including text of only spaces, counts as clearing the error.
        if (text.isNotBlank()) {
            // The error state swaps the underline to its error drawable and shows the message.
            binding.etPassword.setBackgroundResource(R.drawable.tmsdk_bg_underline_error)
            binding.tvError.text = text
            binding.tvError.visibility = VISIBLE
        } else {
            binding.etPassword.setBackgroundResource(R.drawable.tmsdk_bg_underline)
            binding.tvError.text = ""
            // INVISIBLE keeps the error line's space, so the form does not shift when errors come
            // and go.
            binding.tvError.visibility = INVISIBLE
        }
    }

    fun setClearButtonVisibility(visible: Boolean) {
        binding.btnClear.visibility = if (visible) VISIBLE else GONE
    }

    fun setClearButtonDrawable(resId: Int) {
        // Sets the button's background, not a foreground image.
        binding.btnClear.setBackgroundResource(resId)
    }

    fun setForgetTextVisibility(visible: Boolean) {
        binding.tvForget.visibility =  if (visible) VISIBLE else GONE
    }

    fun setOnClearBtnClickListener(listener: OnClickListener) {
        binding.btnClear.setOnClickListener(listener)
    }

    fun setOnForgetBtnClickListener(listener: OnClickListener) {
        binding.tvForget.setOnClickListener(listener)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.etPassword.setOnFocusChangeListener { v, hasFocus ->
            onPasswordFocusChanged(v, hasFocus)
        }
    }

    private fun onPasswordFocusChanged(v: View, hasFocus: Boolean) {
        // Same rule as the name input: focus toggles the clear button only when text is present.
        if (binding.etPassword.text.isNotEmpty()) {
            binding.btnClear.visibility = if (hasFocus) VISIBLE else GONE
        }
    }


}
