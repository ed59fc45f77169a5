/*
 * Keeps spaces out of the personal meeting room name field. After each edit it refocuses the
 * field, shows the clear button only when text is present, and cuts the text at its first space.
 */
package com.tencent.wemeet.module.settings.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/**
 * * 变更个人会议名监听器
 * @property view PersonalMeetingChangeRoomNameView
 */
class PersonalMeetingRoomNameWatcher(private val view: PersonalMeetingChangeRoomNameView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        when {
            // Here the receiver is "", so btnClear is hidden and no trimming happens. Only focus is
            // requested.
            s.isNullOrEmpty() -> {
                binding.etRoomName.requestFocus()
                "".apply {
                    binding.btnClear.visibility = if (this.isNotEmpty()) View.VISIBLE else View.GONE

                    if (contains(" ") && split(" ").isNotEmpty()) {
                        binding.etRoomName.let {
                            it.setText(split(" ").first())
                            it.setSelection(it.text.length)
                        }
                    }
                }
            }
            else -> {
                s.toString().apply {
                    binding.etRoomName.requestFocus()
                    binding.btnClear.visibility = if (this.isNotEmpty()) View.VISIBLE else View.GONE

                    // Example: typing "ab cd" resets the text to "ab" with the cursor at the end.
                    // setText fires this watcher again, and that pass finds no space and stops. A
                    // leading space gives an empty first part, which then goes through the empty
                    // branch.
                    if (contains(" ") && split(" ").isNotEmpty()) {
                        binding.etRoomName.let {
                            it.setText(split(" ").first())
                            it.setSelection(it.text.length)
                        }
                    }
                }
            }
        }
    }

    /**
     * Read through view on each access rather than cached.
     */
    private val binding get() = view.binding
}
