package com.tencent.wemeet.module.screenshare.view

import com.tencent.wemeet.sdk.base.widget.CastCodeEditText
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class CastCodeInputListener(private val roomsView: RoomsMeetingSettingView) : CastCodeEditText.InputListener {
    /**
     * Any change to the code disables the progress button. The isInputCompleted argument is not read
     * here.
     */
    override fun onCastCodeChanged(castCode: String, isInputCompleted: Boolean) {
        roomsView.refreshClearButton()
        roomsView.binding.progressButton.setProgressEnable(false)
        // Logs the current code and the view's enabled state at level 6.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "setInputListener text: $castCode isEnabled: ${roomsView.isEnabled}", null, "unknown_file", "unknown_method", 0)
    }
}
