package com.tencent.wemeet.module.video.view

import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

/**
 * The camera button's answer to a tap on the overload notice's button: the tap goes to the
 * button's view model.
 */
class ToastCallback internal constructor(private val videoIconView: VideoIconView) : OverloadToast.Callback {
    override fun onButtonClick() {
        videoIconView.viewModel.handle(OVERLOAD_BUTTON_CLICK)
    }

    companion object {
        // Made up: the tree names no action for the notice's button.
        const val OVERLOAD_BUTTON_CLICK = 1131300521
    }
}
