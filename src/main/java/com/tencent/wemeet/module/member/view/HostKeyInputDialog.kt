package com.tencent.wemeet.module.member.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import com.tencent.wemeet.module.member.binding.HostKeyInputBinding

/**
 * Asks for the host key. The key is hidden until the show button is pressed; the clear and show
 * buttons appear only while something is typed (HostKeyTextWatcher).
 */
class HostKeyInputDialog(context: Context) : Dialog(context) {

    interface HostKeyInputListener {
        fun afterTextChanged(s: Editable?)
    }

    val binding: HostKeyInputBinding = HostKeyInputBinding.inflate(LayoutInflater.from(context))

    /**
     * Told of every change after the buttons are updated.
     */
    var outSideWatcher: HostKeyInputListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.etHostKey.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.etHostKey.addTextChangedListener(HostKeyTextWatcher(this))
        binding.btnClearHostKey.setOnClickListener {
            binding.etHostKey.setText("")
        }
        binding.btnShowHostKey.setOnClickListener {
            // Toggles between the hidden and the plain key, keeping the cursor at the end.
            val hidden = binding.etHostKey.transformationMethod is PasswordTransformationMethod
            binding.etHostKey.transformationMethod = if (hidden) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
            binding.etHostKey.setSelection(binding.etHostKey.text.length)
        }
    }
}
