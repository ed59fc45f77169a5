/*
 * Forwards each edit of the meeting-room location field to the settings view's view model, passing
 * the field's current text under the "location" key. Only the after-change callback acts; the
 * before and during callbacks do nothing.
 */
package com.tencent.wemeet.module.meetingroom.view

import android.text.Editable
import android.text.TextWatcher
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

class MeetingRoomLocationTextWatcher(private val settingView: ScheduleMeetingRoomSettingView) : TextWatcher{
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // 为空
        if (s.isNullOrEmpty()) {
            // The value is read from the binding's input rather than from s, so the view model
            // gets the field's whole content, an empty string once the field is cleared.
            settingView.getViewModel().handle(
                186715662,
                Variant.ofMap("location" to settingView.binding.locationInput.text.toString())
            )
        // 不为空
        } else {
            s.toString()
            settingView.getViewModel().handle(
                186715662,
                Variant.ofMap("location" to settingView.binding.locationInput.text.toString())
            )
        }

    }
}
