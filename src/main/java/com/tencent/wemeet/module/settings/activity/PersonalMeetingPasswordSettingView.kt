/*
 * Form for turning the personal meeting password on or off and editing it, a ConstraintLayout
 * bound to a StatefulViewModel. Two fields, passwordSwitchOn and password, hold what Apply sends,
 * and the switch listener, onPasswordSwitchUpdate and onPasswordChanged keep them current.
 * onUiDataUpdate sets only the labels and the hint. onPasswordSwitchUpdate seeds the switch, the
 * input's visibility and the field from the view model. Cancel closes the hosting activity without
 * sending anything.
 */
package com.tencent.wemeet.module.settings.activity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.binding.PersonalMeetingPasswordSettingBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

@WemeetModule(name = "settings")
class PersonalMeetingPasswordSettingView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet),
    MVVMView<StatefulViewModel> {

    private var passwordErrorText = ""
    val binding = PersonalMeetingPasswordSettingBinding.inflate(LayoutInflater.from(context), this)

    private var passwordSwitchOn = false
    private var password = ""

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.passwordSwitch.setOnCheckedChangeListener(true) {
            // The input row is hidden, not just disabled, while the switch is off, and the flag
            // follows the switch.
            binding.passwordInputLayout.visibility = if (it) View.VISIBLE else View.GONE
            passwordSwitchOn = it
        }
        binding.btnCancel.setOnClickListener {
            activity.finish()
        }
        binding.btnApply.setOnClickListener {
            // Apply sends both values together, so the stored password goes out even when the
            // switch is off.
            viewModel.handle(6154808,
                Variant.ofMap(
                    "password_switch" to passwordSwitchOn,
                    "password" to password
                )
            )
        }
        binding.etPassword.addTextChangedListener(PersonalMeetingPasswordWatcher(this))
    }

    @VMProperty(name = 485155025)
    fun onUiDataUpdate(uiData: Variant.Map) {
        binding.let {
            it.tvTitle.text = uiData.getString("main_title")
            it.btnCancel.text = uiData.getString("button_cancel")
            it.btnApply.text = uiData.getString("button_apply")
            it.tvPasswordTitle.text = uiData.getString("password_title")
            passwordErrorText = uiData.getString("password_error_text")
            it.etPassword.hint = uiData.getString("password_tip")
        }
    }

    @VMProperty(name = 730332044)
    fun onPasswordSwitchUpdate(switchData: Variant.Map) {
        if (switchData.has("password_switch")) {
            var switch = switchData.getBoolean("password_switch")
            // The switch, the flag and the input's visibility are all set here so that they match
            // the incoming value.
            binding.passwordSwitch.setSwitch(switch, false)
            passwordSwitchOn = switch
            binding.passwordInputLayout.visibility = if (!passwordSwitchOn) View.GONE else View.VISIBLE
        }

        if (switchData.has("password")) {
            var password = switchData.getString("password")
            // A password equal to the localized no-password title counts as none: for that string
            // the field is cleared and an empty password is stored.
            if (password == resources.getString(R.string.tmsdk_personal_meeting_no_password_title)) {
                binding.etPassword.setText("")
                password = ""
            } else {
                binding.etPassword.setText(password)
            }
            // Stored so that Apply sends the view model's value even if the user never edits the
            // field.
            this.password = password
        }
    }

    /** The typed password, kept for Apply. */
    fun onPasswordChanged(password: String) {
        this.password = password
    }

    override val viewModelType: Int get() = 704456425
}
