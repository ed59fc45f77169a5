/*
 * After every edit, sends the trimmed password text to the rooms view's view model under the
 * password field key. A null Editable is sent as an empty string.
 */
package com.tencent.wemeet.module.screenshare.view

import android.text.Editable
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.meeting.premeeting.join.view.JoinPwdInputDialog

class PasswordTextWatcher(private val roomsView: RoomsMeetingSettingView) : JoinPwdInputDialog.TextChangeListener {
    override fun afterTextChanged(s: Editable?) {
        val map = Variant.newMap()
        map.set(
            "InputRoomsCodeOnPasswordTextChangedFields_kStringPassword",
            (s?.toString() ?: "").trim()
        )
        roomsView.viewModel.handle(476767, map)
    }
}
