/*
 * Each cast-code edit calls the pair view's companion handler, then turns off its progress button,
 * then logs the new text with the view's enabled state.
 */
package com.tencent.wemeet.module.roomscontroller.view

import com.tencent.wemeet.sdk.base.widget.CastCodeEditText
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class PairViewInputListener(private val pairView: RoomsControllerPairView) :
    CastCodeEditText.InputListener {

    override fun onCastCodeChanged(castCode: String, isInputCompleted: Boolean) {
        RoomsControllerPairView.onCastCodeInputChanged(pairView)
        pairView.binding.progressButton.setProgressEnable(false)
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "setInputListener text: $castCode isEnabled: ${pairView.isEnabled}",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
    }
}
