package com.tencent.wemeet.sdk.base.widget.meeting

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.util.KeyboardHelper

/**
 * 以 [MeetingPanelStackContainer] 作为内容视图的底部弹窗 Fragment。
 */
abstract class MeetingPanelFragment :
  MeetingBottomSheetFragment() {

  companion object {
    private val noOpPanel = NoOpPanelStack()
  }

  protected abstract fun getContainerId(): Int

  /**
   * Falls back to a shared no-op stack before the view exists or when no view carries the tag, so
   * callers need no null check.
   */
  protected fun getPanel(): PanelStackListener {
    return getPanelStackContainer() ?: noOpPanel
  }

  fun getPanelStackContainer(): MeetingPanelStackContainer? {
    return view?.let {
      val tag = "MeetingPanelStackContainer"
      it.findViewWithTag<MeetingPanelStackContainer>(tag)
    }
  }

  final override fun createContentView(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): View = MeetingPanelStackContainer(
    inflater.context,
    getContainerId(),
    this
  )

  open fun onBeforeDismiss() {
  }

  open fun onPanelPositionChanged(layoutY: Int) {
  }

  /**
   * The keyboard is hidden and onBeforeDismiss runs before removal. Without a fragment tag,
   * nothing is removed.
   */
  open fun dismissPanel() {
    activity?.also {
      KeyboardHelper.hideKeyboard(it as Activity)
    }

    onBeforeDismiss()
    tag?.also { fragmentTag ->
      BaseMeetingFragment.removeFragmentByTag(fragmentTag, activity as BaseBottomSheetFragment.BottomSheetHost)
    }
  }

  override fun onStart() {
    super.onStart()

    getPanelStackContainer()?.apply {
      notifyPanelShown()
    }
  }

  /**
   * Stopping hides every panel; onStart only notifies the container that it is shown.
   */
  override fun onStop() {
    super.onStop()
    getPanelStackContainer()?.apply {
      hideAllPanels()
    }
  }
}
