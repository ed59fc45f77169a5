/*
 * Sends a dismiss statistic to the stat view's view model. In portrait, a top-margin change builds
 * a map of the dialog id and a mapped reason and passes it as event 1009320. Once onBeforeDismiss
 * has set the flag, the reason is 1 whatever value arrives.
 */
package com.tencent.wemeet.sdk.base.widget.meeting

import android.content.res.Configuration
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.meeting.inmeeting.DialogStatView

abstract class MeetingDialogStatFragment : MeetingPanelFragment() {
  private var dismissing: Boolean = false
  override fun onBeforeDismiss() {
    dismissing = true
  }

  // 将平台的关闭原因映射为统计上报使用的原因值
  private fun mapDismissReason(platformDismissReason: Int): Int {
    // The flag is checked first: input 2 gives 2 normally but 1 after onBeforeDismiss; input 1
    // gives 4, and anything outside 1 to 3 gives 0.
    return when {
      dismissing -> 1
      platformDismissReason == 1 -> 4
      platformDismissReason == 2 -> 2
      platformDismissReason == 3 -> 3
      else -> 0
    }
  }

  protected abstract val dialogId: Int

  protected abstract fun getDialogStatView(): DialogStatView?

  override fun onTopMarginChanged(newTopMargin: Int) {
    if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
      return
    }

    (getDialogStatView() as MVVMView<*>?)?.apply {
      // With no view model attached, nothing is sent.
      if (isViewModelAttached()) {
        Variant.newMap().apply {
          set(
            "MeetingDialogStatLogEventDismissFields_kIntegerDialog",
            dialogId
          )
          set(
            "MeetingDialogStatLogEventDismissFields_kIntegerReason",
            mapDismissReason(newTopMargin)
          )
        }.also {
          getViewModel().handle(1009320, it)
        }
      }
    }
  }
}
