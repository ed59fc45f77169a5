/*
 * Name input with a title, an optional tips line and a clear button. After inflation the field
 * gets a nickname length limit and a focus listener that shows the clear button only while the
 * field is focused. The clear button empties the field. setErrorText does not mark the field; it
 * shows the text as a toast.
 */
package com.tencent.wemeet.sdk.account.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.NameWithTipsInputBinding
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.view.EditTextLengthLimiter

/**
 * 带提示语的输入框
 */
class NameWithTipsInputView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), View.OnClickListener {
    private val binding = NameWithTipsInputBinding.inflate(LayoutInflater.from(context), this)

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }
    fun setHint(hint: String) {
        binding.etName.hint = hint
    }
    fun setText(text: String) {
        binding.etName.setText(text)
    }

    fun setTips(tips: String) {
        binding.tvTips.text = tips
        // The tips line becomes visible only once tips are set; nothing here hides it again.
        binding.tvTips.visibility = VISIBLE
    }

    fun setClearBtnVisibility(visible: Boolean) {
        binding.btnClear.visibility = if (visible) VISIBLE else GONE
    }

    fun setErrorText(text: String) {
        WmToast.show(context, text, 0)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.btnClear.setOnClickListener(this)

        binding.etName.apply {
            // 昵称最大长度限制
            EditTextLengthLimiter(this).attach(R.integer.tmsdk_profile_nickname_max_length, true)

            setOnFocusChangeListener { v, hasFocus ->
                onNameFocusChanged(this, v, hasFocus)
            }
        }
    }

    private fun onNameFocusChanged(editText: EditText, v: View, hasFocus: Boolean) {

        // The clear button is toggled only when there is text; for an empty field its current
        // visibility is kept.
        if (editText.text.isNotEmpty()) {
            binding.btnClear.visibility = if (hasFocus) VISIBLE else GONE
        }
    }

    override fun onClick(v: View) {
        when(v.id) {
            // Clearing does not hide the clear button itself.
            R.id.btnClear -> binding.etName.setText("")
        }
    }

    fun getName() = binding.etName.text.toString()
}
