package com.tencent.wemeet.module.account.view

import android.content.Context
import android.util.AttributeSet
import android.util.Patterns
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.tencent.wemeet.module.account.binding.ProfileEmailBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.view.setVisible

/**
 * The profile's email page ("wemeet://page/profile/email"): each edit goes to the view model,
 * the clear button shows while there is text, and submit is enabled only for a well-formed
 * address.
 *
 * The view-model type and its property and event ids are named nowhere in the tree; the numbers
 * below are chosen here (the edit event, 478783713, is the watcher's).
 */
@WemeetModule(name = "account")
class ProfileEmailView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), MVVMView<StatefulViewModel> {

    companion object {
        const val TYPE = 1130900001
        const val PROP_UI_DATA = 1130900011
        const val EVENT_SUBMIT = 1130900021
    }

    val binding: ProfileEmailBinding = ProfileEmailBinding.inflate(LayoutInflater.from(context), this)

    override val viewModelType: Int get() = TYPE

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.etInput.addTextChangedListener(EmailInputWatcher(this))
        binding.etInput.addTextChangedListener(EmailValidateWatcher(this))
        binding.ivClear.setOnClickListener { binding.etInput.setText("") }
        binding.btnSubmit.setOnClickListener { viewModel.handle(EVENT_SUBMIT) }
        onEmailTextChanged()
        validateEmailInput()
    }

    @VMProperty(PROP_UI_DATA)
    fun onUiData(data: Variant.Map) {
        if (data.has("hint")) binding.etInput.hint = data.getString("hint")
        if (data.has("button_title")) binding.btnSubmit.text = data.getString("button_title")
        if (data.has("email")) binding.etInput.setText(data.getString("email"))
    }

    fun onEmailTextChanged() {
        binding.ivClear.setVisible(binding.etInput.text.isNotEmpty())
    }

    fun validateEmailInput() {
        binding.btnSubmit.isEnabled = Patterns.EMAIL_ADDRESS.matcher(binding.etInput.text).matches()
    }
}
