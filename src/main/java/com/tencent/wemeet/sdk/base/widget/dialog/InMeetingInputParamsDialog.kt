/*
 * Shows a modal, non-cancelable dialog with a length-limited nickname field, a password field,
 * three switches (camera, mic, speaker), an optional visitor login link, and caller-supplied
 * positive and negative buttons. The constructor needs a context that resolves to an Activity. The
 * dialog uses that activity to delay show until the window is attached, and to skip dismiss while
 * the activity is finishing. Two icons sit beside the password field, one to clear it and one to
 * toggle its visibility. Their visibility is driven together by an InputTextWatcher, by the
 * field's focus changes and by clearRightIcon. The binding is internal so that the watcher can
 * reach those icons.
 */
package com.tencent.wemeet.sdk.base.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.setEnablePasswordLetter
import com.tencent.wemeet.ktextensions.setMeetingPasswordInputFilter
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.app.postOnUiThreadAfterWindowAttached
import com.tencent.wemeet.sdk.binding.InMeetingInputDialogBinding
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.view.EditTextLengthLimiter

class InMeetingInputParamsDialog(context: Context) : Dialog(context) {
    private val mActivity: Activity

    internal val binding: InMeetingInputDialogBinding
    /**
     * Current password visibility; it starts hidden and each click on the visibility icon flips
     * it.
     */
    private var showPassword = false
    private var mInputParamsType: Int = 2

    init {
        // Throws IllegalArgumentException when the context is not an activity, because show and
        // dismiss both depend on mActivity.
        mActivity = requireNotNull(context.asActivity()) { "context must be a activity for dialog!" }
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.run {
            // A color of 0 is fully transparent, so only the inflated layout's own background is
            // drawn.
            setBackgroundDrawable(ColorDrawable(0))
            // The window resizes for the soft keyboard, and the keyboard starts hidden.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        val layout = View.inflate(context, R.layout.tmsdk_in_meeting_input_dialog, null)
        binding = InMeetingInputDialogBinding.bind(layout)
        setContentView(layout)
        // The back key cannot close the dialog, so the caller's buttons are the only way out.
        setCancelable(false)
        EditTextLengthLimiter(binding.nicknameInput).attach(
            com.tencent.wemeet.module.base.R.integer.tmsdk_meeting_nickname_max_length,
            true
        )
        binding.passwordVisibilityIcon?.setOnClickListener {
            showPassword = !showPassword
            setPasswordVisible(showPassword)
        }
        binding.etPassword.addTextChangedListener(InputTextWatcher(this))
        // With empty text the focus change leaves the clear icon alone; the watcher has already
        // hidden it.
        binding.etPassword.setOnFocusChangeListener { _, hasFocus ->
            if (binding.etPassword.text.isNotEmpty()) {
                binding.passwordClearIcon?.visibility = if (hasFocus) View.VISIBLE else View.GONE
            }
        }
        binding.passwordClearIcon?.setOnClickListener {
            // Emptying the text fires the watcher too, and clearRightIcon then hides both icons
            // explicitly.
            binding.etPassword.setText("")
            clearRightIcon()
        }
    }

    fun setInputParamsType(type: Int) {
        this.mInputParamsType = type
        // Only type 2 hides the password field. Other values do not make it visible again, so a
        // field hidden by an earlier call stays hidden.
        if (type == 2) {
            binding.etPassword.visibility = View.GONE
        }
    }

    fun setVisitorLogin(visitorLoginDesc: String, onClickListener: View.OnClickListener?) {
        binding.visitorLoginText.text = visitorLoginDesc
        // The link is shown only when a click listener is given; passing null hides it and clears
        // its handler.
        binding.visitorLoginText.visibility = if (onClickListener != null) View.VISIBLE else View.GONE
        binding.visitorLoginText.setOnClickListener(onClickListener)
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun getNickname() = binding.nicknameInput.text.toString()

    fun setNickname(text: String) {
        binding.nicknameInput.apply {
            setText(text)
            // Puts the cursor at the end of the new text.
            setSelection(this.text.length)
        }
    }

    /**
     * 获取会议号加入时输入的房间密码
     */
    fun getPassword() = binding.etPassword.text.toString()

    fun setAllSwitchVisible(visible: Boolean) {
        binding.allSwitchContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 设置CameraSwitch的选中状态
     */
    fun setCameraSwitch(checked: Boolean) {
        binding.cameraSwitch.setDefaultChecked(checked)
    }

    fun getCameraSwitch() = binding.cameraSwitch.isChecked

    /**
     * 设置CameraSwitch的标题
     */
    fun setCameraTitle(title: String) {
        binding.cameraSwitch.setTitleText(title)
    }

    /**
     * 设置MicSwitch的选中状态
     */
    fun setMicSwitch(checked: Boolean) {
        binding.micSwitch.setDefaultChecked(checked)
    }

    fun getMicSwitch() = binding.micSwitch.isChecked

    /**
     * 设置MicSwitch的标题
     */
    fun setMicTitle(title: String) {
        binding.micSwitch.setTitleText(title)
    }

    /**
     * 设置SpeakerSwitch的选中状态
     */
    fun setSpeakerSwitch(checked: Boolean) {
        binding.speakerSwitch.setDefaultChecked(checked)
    }

    fun getSpeakerSwitch() = binding.speakerSwitch.isChecked

    /**
     * 设置SpeakerSwitch的标题
     */
    fun setSpeakerTitle(title: String) {
        binding.speakerSwitch.setTitleText(title)
    }

    fun setPositiveButton(textResId: Int, listener: View.OnClickListener) {
        binding.positiveButton.setText(textResId)
        binding.positiveButton.setOnClickListener(listener)
    }

    fun setNegativeButton(textResId: Int, listener: View.OnClickListener) {
        binding.negativeButton.setText(textResId)
        binding.negativeButton.setOnClickListener(listener)
    }

    fun enablePositiveButton(enable: Boolean) {
        binding.positiveButton.isEnabled = enable
    }

    fun addNicknameWatcher(watcher: TextWatcher) {
        binding.nicknameInput.addTextChangedListener(watcher)
    }

    fun addPasswordWatcher(watcher: TextWatcher) {
        binding.etPassword.addTextChangedListener(watcher)
    }

    fun setSupportLetter(enableLetter: Boolean) {
        // Passes the current showPassword state along with the letter flag, so the field's
        // visibility is kept.
        binding.etPassword.setEnablePasswordLetter(enableLetter, showPassword)
    }

    fun setPasswordInputFilter(pattern: String) {
        binding.etPassword.setMeetingPasswordInputFilter(pattern)
    }

    /**
     * 设置加入时摄像头，耳机等参数标题
     */
    fun setJoinMeetingParamsTitle(title: String) {
        binding.joinParamsTitle?.text = title
    }

    override fun show() {
        // Calls super.show, because calling show here would post itself again without end.
        postOnUiThreadAfterWindowAttached(mActivity) { super.show() }
    }

    private fun clearRightIcon() {
        binding.passwordVisibilityIcon?.visibility = View.GONE
        binding.passwordClearIcon?.visibility = View.GONE
    }

    private fun setPasswordVisible(visible: Boolean) {
        // Saves the selection, because swapping the transformation method can move the cursor; it
        // is put back after the swap.
        val selectionStart: Int = binding.etPassword.selectionStart
        val selectionEnd: Int = binding.etPassword.selectionEnd
        if (visible) {
            // Plain-text display, used when the password is to be visible.
            binding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            binding.passwordVisibilityIcon?.setImageResource(R.drawable.tmsdk_input_icon_clear_code_normal)
        } else {
            binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.passwordVisibilityIcon?.setImageResource(R.drawable.tmsdk_input_icon_code_normal)
        }
        binding.etPassword.setSelection(selectionStart, selectionEnd)
    }


    override fun dismiss() {
        // While the activity is finishing, returns at once, skipping both the dismiss and the
        // keyboard hiding.
        if (mActivity.isFinishing) {
            return
        }
        super.dismiss()
        // Hides the keyboard only if it is still up after the dialog closes.
        if (KeyboardHelper.isKeyboardVisible(mActivity)) {
            KeyboardHelper.hideKeyboard(mActivity)
        }
    }
}
