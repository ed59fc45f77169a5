/*
 * After a layout pass, applies the half-immersive layout to the given container inside the view's
 * coroutine scope. It then removes itself from the bottom sheet's tree observer, and skips that
 * when the sheet is null.
 */
package com.tencent.wemeet.module.siminterpret.view

import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import kotlinx.coroutines.launch

internal class HalfImmersiveLayoutListener(
    private val view: InMeetingTranslatorSettingControlView,
    private val layout: RelativeLayout
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewModelScope.launch {
            view.applyHalfImmersiveLayout(layout)
        }
        view.bottomSheet?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }
}
