/*
 * A full-screen dialog for editing a username in a single-line field capped by a nickname length
 * filter. Confirming, through the IME Done action or the confirm button, passes the raw text to
 * the callback and dismisses. Cancel calls onCancel and then dismisses. A tap on the backdrop
 * dismisses without any callback. show() defers the real show until the window is attached and
 * registers the dialog with DialogManager; dismiss() hides the keyboard and unregisters it.
 * initialValue and inputCallback return the dialog, so calls can be chained.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.TmsdkDialogInmeetingUsernameEditV2Binding
import com.tencent.wemeet.sdk.app.postOnUiThreadAfterWindowAttached
import com.tencent.wemeet.sdk.manager.DialogManager
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.view.SubjectLengthFilter

/**
 * 修改用户名称对话框
 */
class UsernameEditDialogV2(context: Context) : Dialog(context, R.style.TMSDKWemeetCustomDialog) {

    interface InputCallback {
        fun onConfirm(username: String)
        fun onCancel() = Unit
    }

    /**
     * Stays null until inputCallback() is called; until then, confirm and cancel only dismiss the
     * dialog.
     */
    private var mInputCallback: InputCallback? = null
    private val mView = View.inflate(context, R.layout.tmsdk_dialog_inmeeting_username_edit_v2, null)
    private val binding = TmsdkDialogInmeetingUsernameEditV2Binding.bind(mView)
    /**
     * Assigned in initViews, which runs from init, so it is ready once the constructor returns and
     * initialValue can use it.
     */
    lateinit var mEditText: EditText

    init {

        window?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) }
        initViews()
        setCanceledOnTouchOutside(true)
    }

    private fun initViews() {
        mEditText = mView.findViewById(R.id.etModifyUsername)
        mEditText.setSingleLine(true)

        setContentView(mView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))
        val ssl =
            SubjectLengthFilter(mEditText.resources.getInteger(R.integer.tmsdk_meeting_nickname_max_length))
        // The limit comes from an integer resource, so changing it needs no code change here.
        ssl.applyTo(mEditText)

        // Returns true only for Done, leaving other IME actions to default handling. The text is
        // passed untrimmed and may be empty.
        mEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // 输入完成
                mInputCallback?.onConfirm(mEditText.text.toString())
                dismiss()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        binding.btnConfirm.setOnClickListener {
            mInputCallback?.onConfirm(mEditText.text.toString())
            dismiss()
        }
        binding.btnCancel.setOnClickListener {
            mInputCallback?.onCancel()
            dismiss()
        }
        // A backdrop tap dismisses without calling onCancel.
        mView.findViewById<View>(R.id.layoutModifyUsername).setOnClickListener {
            dismiss()
        }
        // The empty listener makes the card clickable, so taps on it are consumed and never reach
        // the backdrop's dismiss listener.
        mView.findViewById<View>(R.id.contentModifyUsername).setOnClickListener {
            // DO Nothing
        }
    }

    fun setAlertTitle(title: String) {
        // An empty title keeps whatever title the layout already shows.
        if (title.isNotEmpty()) {
            binding.tvTitle.text = title
        }
    }

    /**
     * Every close path, including Done, both buttons and the backdrop, ends here, so the keyboard
     * is always hidden and the DialogManager entry removed.
     */
    override fun dismiss() {
        super.dismiss()
        KeyboardHelper.hideKeyboard(mView)
        DialogManager.getInstance().removeDialog(this)
    }

    fun initialValue(text: CharSequence) = apply {
        mEditText.setText(text)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun inputCallback(inputCallback: InputCallback) = apply {
        mInputCallback = inputCallback
    }

    override fun show() {
        window?.run {
            // Turns off the window dim and asks for the keyboard to open when the dialog appears.
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
        // The real show waits until the window is attached, and focus is requested afterwards so
        // the keyboard targets the field. addDialog runs immediately, before the deferred show.
        postOnUiThreadAfterWindowAttached(context) {
            super.show()
            mEditText.requestFocus()

        }
        DialogManager.getInstance().addDialog(this)
    }
}
